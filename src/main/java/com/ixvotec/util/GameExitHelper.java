/*
 * Shows the billing SDK's exit prompt over the activity registered in CmgameSDKUtil. If the player
 * confirms, onGameExit on NativeUtil is called by reflection and then the process ends; cancelling
 * leaves the game running.
 */
package com.ixvotec.util;

import cn.cmgame.billing.api.GameInterface;

import com.ixvotec.pay.YdPay.cmgamesdk.CmgameSDKUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GameExitHelper {
	public static void exitGame(){
		GameInterface.exit(CmgameSDKUtil.getActivity(), new ExitCallback());
	}
	
	static class ExitCallback implements GameInterface.GameExitCallback{
		@Override
		public void onConfirmExit() {
			invokeStaticMethod("com.ixvotec.util.NativeUtil", "onGameExit");
			System.exit(0);
		}

		@Override
		public void onCancelExit() {
		}
	}
	
	/**
	 * Finds a public no-argument method by name and invokes it. Lookup and invocation errors are
	 * printed and swallowed, so onConfirmExit still reaches System.exit.
	 */
	public static void invokeStaticMethod(String className, String methodName) {
		try {
			Class<?> clazz = Class.forName(className);
			Method method = clazz.getMethod(methodName);
			method.invoke(clazz);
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
}
