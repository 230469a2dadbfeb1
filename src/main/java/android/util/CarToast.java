/*
 * Shows toasts through a remote toast service using static state shared by every instance.
 * makeText stores the text and duration, setType the type, and show sends all three to the service
 * and then resets them to defaults. Because the state is static, building a second toast before
 * showing the first overwrites the first toast's text.
 */
package android.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;

import com.ts.lib.platformadapter.supplierconfigsdk.common.ICarToast;

public class CarToast {

    private static final String TAG = "CarToastUtil";

    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_WARNING = 1;

    /**
     * Every construction overwrites this with the current service from PlatformUtil.
     */
    private static ICarToast mService;
    private static int mType  = TYPE_NORMAL;
    private static int mShowTime = LENGTH_SHORT;
    private static String mText = "";

    private CarToast(Context context) {
        mService = PlatformUtil.getInstance(context).getToastService();
    }

    public static CarToast makeText(Context context, String msg, int duration) {
        return createText(context, msg, duration);
    }

    public static CarToast makeText(Context context, int resId, int duration)
            throws Resources.NotFoundException {
        return createText(context, context.getString(resId), duration);
    }

    private static CarToast createText(Context context, String msg, int time) {
        CarToast result = new CarToast(context);
        mText = msg;
        mShowTime = time;
        return result;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * For example, makeText(ctx, "Hi", LENGTH_LONG), then setType(TYPE_WARNING), then show() sends
     * (1, "Hi", 1) and resets the state to (0, "", 0). If the call throws, the state is kept.
     */
    public void show() {
        if (mService != null) {
            try {
                mService.showCarStringToast(mType, mText, mShowTime);
                clear();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void cancel() {
        clear();
        if (mService != null) {
            try {
                mService.cancel();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void clear() {
        mType = TYPE_NORMAL;
        mShowTime = LENGTH_SHORT;
        mText = "";
    }
}
