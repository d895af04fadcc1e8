/*
 * Holds one product's display fields and turns them into a JSON object. Instances come from the
 * nested Builder, which supplies empty-string defaults. Only the product ID and raw product ID can
 * be changed after construction.
 */
package com.ixvotec.pay;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo implements IProduct {
    private String mProductId;
    /**
     * Stored next to the product ID but never written by toJsonObject, so it does not appear in
     * any serialized product list.
     */
    private String mRawProductId;

    private String mTitle;
    private String mPriceInfo;
    private String mType;
    private String mDescription;
    private String mCurrencyCode;
    private String mPriceAmount;

    /**
     * Copies each builder field once, so later setter calls on the same Builder do not change an
     * instance that is already built.
     */
    protected ProductInfo(Builder builder){
        mProductId = builder.productId;
        mRawProductId = builder.rawProductId;

        mTitle = builder.title;
        mPriceInfo = builder.priceInfo;
        mType = builder.type;
        mDescription = builder.description;
        mCurrencyCode = builder.currencyCode;
        mPriceAmount = builder.priceAmount;
    }

    @Override
    public String getProductId() {
        return mProductId;
    }

    /**
     * Changes the ID after build, so later toJsonObject calls and sorting by getProductId both see
     * the new value.
     */
    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public String getRawProductId(){
        return this.mRawProductId;
    }

    public void setRawProductId(String rawProductId){
        this.mRawProductId = rawProductId;
    }

    public String getPriceAmount() {
        return mPriceAmount;
    }

    public String getDescription() {
        return mDescription;
    }

    public JSONObject toJsonObject(){
        JSONObject jsonObject = new JSONObject();
        try {
            // The field-to-key mapping is fixed here. With org.json, a null value removes the key,
            // so an unset price or product ID is left out of the object rather than stored as
            // null.
            jsonObject.put("title", mTitle)
                    .put("price", mPriceInfo)
                    .put("type", mType)
                    .put("description", mDescription)
                    .put("price_amount_micros", mPriceAmount)
                    .put("price_currency_code", mCurrencyCode)
                    .put("productId", mProductId);
        }
        catch (JSONException e) {
            // On failure the partly filled object is still returned, holding only the keys put
            // before the exception.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Title, type, description, currency code and price amount default to empty strings. Product
     * ID, raw product ID and price info stay null unless set.
     */
    public static class Builder{
        private String productId;
        private String title = "";
        private String priceInfo;
        private String type = "";
        private String description = "";
        private String currencyCode = "";
        private String priceAmount = "";
        private String rawProductId;

        public Builder(){

        }

        public Builder setProductId(String productId){
            this.productId = productId;
            return this;
        }

        public Builder setRawProductId(String rawProductId){
            this.rawProductId = rawProductId;
            return this;
        }

        public Builder setTitle(String title){
            this.title=title;
            return this;
        }

        public Builder setPriceInfo(String priceInfo){
            this.priceInfo=priceInfo;
            return this;
        }

        public Builder setType(String type){
            this.type=type;
            return this;
        }

        public Builder setDescription(String description){
            this.description = description;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode){
            this.currencyCode = currencyCode;
            return this;
        }

        public Builder setPriceAmount(String priceAmount){
            this.priceAmount = priceAmount;
            return this;
        }

        public ProductInfo build(){
            return new ProductInfo(this);
        }
    }
}
