/* Stand-in for ShareSDK's entry point (an outside sharing service that can't be had here). */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
