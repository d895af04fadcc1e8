/*
 * Shows the SDK's exit dialog for the stored activity; on confirm it runs a static onGameExit hook
 * by reflection and then ends the process.
 */
package com.ixvotec.pay.YdPay.util;

import cn.cmgame.billing.api.GameInterface;

import com.ixvotec.pay.YdPay.cmgamesdk.CmgameSDKUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GameExitHelper {
	public static void GameExit(){
		GameInterface.exit(CmgameSDKUtil.getActivity(), new ExitCallback());
	}
	
	public static void invokeStaticMethod(String className,String methodName) {
		try {
			Class<?> clazz = Class.forName(className);
			Method m =clazz.getMethod(methodName);
			// Static method, so the receiver argument is ignored; any reflection error is printed
			// and swallowed, so the exit still goes ahead.
			m.invoke(clazz);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	static class ExitCallback implements GameInterface.GameExitCallback {
		public void onConfirmExit() {
			invokeStaticMethod("com.ixvotec.util.NativeUtil","onGameExit");
			// Runs only after the hook has returned or failed.
			System.exit(0);
		}
		
		/**
		 * Cancelling leaves the game running with no further action.
		 */
		public void onCancelExit() {
			
		}
	}	
}
