/* Stand-in for ShareSDK's sample callback that adjusts the content per platform: nothing to adjust here. */
package cn.sharesdk.onekeyshare;

public class ShareContentCustomizeDemo {
}
