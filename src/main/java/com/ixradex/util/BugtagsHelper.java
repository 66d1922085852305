/*
 * Ties the app to the Bugtags bug reporting service: setUserData tells it who is logged in,
 * shift turns its reporting bubble on or off (AboutFragment's hidden switch). mode is the build
 * mode (DevConfig.MODE); the service is used in every mode.
 */
package com.ixradex.util;

import com.bugtags.library.Bugtags;
import com.ixradex.Const;
import com.ixradex.model.account.UserVO;

import net.base.components.utils.ToastUtil;

public class BugtagsHelper {
    private static boolean isOn;

    public static void setUserData(int mode) {
        UserVO user = Const.getUSER();
        if (user != null) {
            Bugtags.setUserData("userName", user.getUserName());
            Bugtags.setUserData("userId", String.valueOf(user.getUserId()));
        }
    }

    public static void shift(int mode) {
        isOn = !isOn;
        Bugtags.setInvocationEvent(isOn ? Bugtags.BTGInvocationEventBubble : Bugtags.BTGInvocationEventNone);
        ToastUtil.showShort(isOn ? "Bugtags 已开启" : "Bugtags 已关闭");
    }
}
