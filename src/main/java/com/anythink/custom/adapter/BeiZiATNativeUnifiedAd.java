/*
 * Adapts a BeiZi native unified ad response to the AnyThink CustomNativeAd contract. Title,
 * description, image URLs, call-to-action and download-app details are read from the response
 * object held since construction, and those getters return null when that response is null.
 * prepare wraps the publisher's rendered FrameLayout content in the SDK's view container and then
 * registers the click views with the response. destroy releases the SDK ad object, and after that
 * onResume no longer forwards to it.
 */
package com.anythink.custom.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.custom.adapter.util.Base64Util;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.beizi.fusion.NativeUnifiedAd;
import com.beizi.fusion.NativeUnifiedAdResponse;
import com.beizi.fusion.model.UnifiedAdDownloadAppInfo;

import java.util.List;

public class BeiZiATNativeUnifiedAd extends CustomNativeAd {
    /**
     * SDK ad object. destroy releases it and sets it to null, and onResume resumes it only while
     * it is non-null.
     */
    private NativeUnifiedAd mNativeUnifiedAd;
    /**
     * Response holding the creative's assets and its view container. It is never reassigned, so
     * every getter reads the same data for the life of this ad.
     */
    private NativeUnifiedAdResponse mNativeUnifiedAdResponse;

    public BeiZiATNativeUnifiedAd(NativeUnifiedAd nativeUnifiedAd, NativeUnifiedAdResponse nativeUnifiedAdResponse) {
        this.mNativeUnifiedAd = nativeUnifiedAd;
        this.mNativeUnifiedAdResponse = nativeUnifiedAdResponse;
    }

    // Moves the children of the creative view into the SDK container and attaches the container in their place
    private boolean insertRootView(FrameLayout frameLayout, ViewGroup viewGroup) {
        // Nothing is moved if either view is null. An exception during the move is printed and
        // swallowed, leaving the views as far as the move had got.
        if (frameLayout != null && viewGroup != null) {
            try {
                int childCount = frameLayout.getChildCount();
                // An empty creative view has nothing to wrap, so the container is not attached.
                if (childCount <= 0) {
                    return false;
                }
                // childCount is read before the loop and the index is always 0, because removeView
                // shifts the remaining children down. With children A, B and C, the three passes
                // move A, then B, then C, keeping their order inside the container.
                for (int i = 0; i < childCount; i++) {
                    View itemView = frameLayout.getChildAt(0);
                    // Each child keeps its own layout params when re-added, so its size and
                    // gravity carry over into the container.
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    frameLayout.removeView(itemView);
                    viewGroup.addView(itemView, layoutParams);
                }

                // The container fills the FrameLayout and becomes its only child, so the rendered
                // layout shows at the same size inside the SDK's view.
                FrameLayout.LayoutParams layoutParamsContainer = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                frameLayout.addView(viewGroup, layoutParamsContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void clear(final View view) {
        super.clear(view);
    }

    @Override
    public void destroy() {
        // The superclass cleanup runs first, then the SDK ad is destroyed. Nulling it makes a
        // repeated destroy, and any later onResume, skip the SDK object.
        super.destroy();
        if (mNativeUnifiedAd != null) {
            mNativeUnifiedAd.destroy();
            mNativeUnifiedAd = null;
        }
    }

    @Override
    public ATAdAppInfo getAdAppInfo() {
        // With no response, or no download info in it, no app info is returned.
        if (mNativeUnifiedAdResponse == null) {
            return null;
        }
        UnifiedAdDownloadAppInfo unifiedAdDownloadAppInfo = mNativeUnifiedAdResponse.getDownloadAppInfo();
        if (unifiedAdDownloadAppInfo == null) {
            return null;
        }
        // The download info is captured once. App size is reported as 0, and package name and
        // download count as null, because no value for them is read from it.
        return new ATAdAppInfo() {
            @Override
            public String getAppName() {
                if (unifiedAdDownloadAppInfo == null) {
                    return null;
                }
                return unifiedAdDownloadAppInfo.getAppName();
            }

            @Override
            public String getAppPermissonUrl() {
                if (unifiedAdDownloadAppInfo == null) {
                    return null;
                }
                return unifiedAdDownloadAppInfo.getAppPermission();
            }

            @Override
            public String getAppPrivacyUrl() {
                if (unifiedAdDownloadAppInfo == null) {
                    return null;
                }
                return unifiedAdDownloadAppInfo.getAppPrivacy();
            }

            @Override
            public String getAppVersion() {
                if (unifiedAdDownloadAppInfo == null) {
                    return null;
                }
                return unifiedAdDownloadAppInfo.getAppVersion();
            }

            @Override
            public String getFunctionUrl() {
                if (unifiedAdDownloadAppInfo == null) {
                    return null;
                }
                // The function URL is filled from the download info's app intro field.
                return unifiedAdDownloadAppInfo.getAppIntro();
            }

            @Override
            public String getPublisher() {
                if (unifiedAdDownloadAppInfo == null) {
                    return null;
                }
                return unifiedAdDownloadAppInfo.getAppDeveloper();
            }

            @Override
            public long getAppSize() {
                return 0;
            }

            @Override
            public String getAppPackageName() {
                return null;
            }

            @Override
            public String getDownloadCount() {
                return null;
            }
        };
    }

    @Override
    public String getAdFrom() {
        return "BeiZi";
    }

    @Override
    public Bitmap getAdLogo() {

        // Decodes the embedded Base64 image through Base64Util on every call, so each call builds
        // a new Bitmap.
        Bitmap bitmap = Base64Util.base64ToBitmap("iVBORw0KGgoAAAANSUhEUgAAACoAAAAqCAYAAAGyxPnNAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAACCVJREFUeNpiYEACX79+0YSxGUHEq1cv/yMrEBMTZ2QBMS5evMiADsASly9fAXP+A/UxAs24f//+OqYbN24wKSurMIiIiDIwMzMxgNhv3rwVhWs9ffr0gc2bt8DtAgggOHr58gVckBHdNWBLv3z5ynD37h24ADc3NwPLkydPwC4BSfLwcDMICwszML1//wFsM0gARAsICCLM2bhxE9xsgABiRLYAm6VcXNysPDw8f8CKQU5kZIToef36NcOzZ8/gCpmZmRl0dHQQrn3x4uWf379/g4Pq1q2bDHfu3IVLsrGxM/Dx8SMUv3z58t/37z8Yfvz4wQDUCHQ4D4ozgKHGICUljermCxcu1D98+KgB3c1AX/9wdnbmBLEBAggDffz4/vDbt29+oovDTf306dPkHz++5yBLAj33W1hYhA2s8PPnz27fv3/byYAHsLKyPUWJRPRUpKury8DExMQAM9HqxInjR/GZaGpqcpfxzJkzYBN//frFsGfPHhQFNjY2wDDlg4QnyOgDBw5Ag4MHrOHPn7/A6OQEBRtY3M7OjoHp8eMn4BSCiBk2sCIYAMk9ffqMgQUU7/+BSR2mGJYQlZSUGWBpAiUckZMZMvD392PESHrIGtTUVBU0NTUfwsQBAogRX7B8/Phx88+fP3wwopOR6T8nJ6cI0PPvsOlDMfTz5095379/n8hAImBhYf4sJCTCBzcU6Jr1QNcE4NIACsk3b14juZKRQVtbG5x5cFoCVPMLWeDDhw8MDx8+xKkBFEtXrlxBiVJgeKJ6/+nTp2zPnz8HZ4O/f/+AUj2aS58yPHr0GCkHMDGYmJjA0ywkkbMCExcvmC0gIHCO8fLlyz9+/vzJjuzSS5cugdm/f/9hAAYNZkQAvQcqyECAl5eXwdDQEFUeVKLevn3nL9BgsLcZGRnIAiCXiouLM8jIyOxi3LVr1y9gecOKrujr16/A8uc5vnzNICcnx4A3SV25cjXy7t27yxjIBIKCgm/t7GxF8Cb+c+fOLQZm3hhc8uzs7P9UVJT5VFRUvqLLAQQgvep1EgajaCuoNWpITAjQSrAhcdGQ2NnEQRejL+DiAzg5+wLOTu66GHeZiAn+LCbIoMCAiaiRRIWiQnSggOd+TbHYForcwFBCT27vd89Pe35AiFkSSRJ8COaFm3scO63ValNgV6nVavLWLoW4z+dbcw368fHu0TTtu9FoDPfqSBDG9qGIW11BVbX8CcDJfkcE8G2A73WAqqr6qGn1MDdgwXXXoVwntjnAKIyAy2QyjO9GUeyQJLFL18KxLWiz2eSy2SwDdapQSEQs8tsKjgU0l8sx13FbkUiERMQ83wNeF5HKHTqLEjX/W9FolALdEmZ6xufz+VsI9Zy+m1UoU71jDKnUNbxSa/8WDochGlIHIBmtx+Nljy6KoqftzOYiTaXgQsrVrTNZlplImwvXmvfvn9PpNKhZZcJLszWfvIlRiJIv7BuLxTpmSg/IQ5nilUpllU67VCrZnCbHga5sFCMjw5bOjCI3oGihKArvLZfVcdgJHtX+xEm0zbHC3rcogr6B4roV8X8TRLH4zDpzW5I0TQtvzst1y0yNVEnWAuo6ggUCQUsqNZZ/KBgMXDktNQUkWhVzEU31fD5ha4grK8ujbZVKJs9fQQL/AMu/OT8/d2irp4nE6RfehcbcgsnyzC7Waqen8sO2hfv7Qg176phtwKwjRVnY6MtO9FevG6lQeHjCjvK/ByleIiQvdrvvR4BirB+0iTgK3yWXpHf1mhDvYgQDsdiQoR3FRcTFRTqKqNhBECqKOrmJ0MVNCp0T6WAQQZdW0VURHNoswSIYCRpaS6/JFkN6ZxK/99OES7nk/sSmDwodQn5f3vve9773+GFEGZ2XaLV+P9N145xV53WKh4b5iIJfR3F/eH3LFVAM2DEAywDYFWTE7+VB+LoWgL+AtNwURan+34BCBBd0fe8BgIncAYTP52+EQsEnsjzx0BVQlPMqGn4J8q9whxDIdBV/9+FLcz1AyeKAXp/glk/zHt0uzTTSUuhGd5YJgsCmgarGmLB7CeI9JPUDlvfzPKaH3mo1XX0TTRVN07jdXQ3/t51xDEmIxWIArg7clKyCNnceVlZ3YhgxxZj7N0//YYIyHo/H2U3GHqhP59HJvmbTeN9o7J01l56G/vb2T45OJKMIURwD8OPde0KnhbBUvIVdv9hFVi6XL8OYLWFhOEaj2Y3joyzTrQemmavX6/+Mr8hFo1GWNcqe0yCTgnWflrwKdPcedrTnDHKpVFrFA7P9QRjMU5hLTiTf2dE4Oq2ZzaFNNzOTSBumuXL0IwiYIPRnH+jxms/n8+1+U6WXo1W6NDKXZBg6ayiPgs+2WSrx5ORJRxylH8bj8acAccNCTwHsO5OcQRaPMoqBYFPOEMvoIPUjKUsmk/s42vFXSoY3OZG5YvFbplj8GuQOOSgBqVRKn5o6dTudTmdZVlH63Obm1rX9H6ZmouaAPxsJuPHxI6z5rBw/GirHr6ysOuIodTMBt7r3eAmiA/FTkiRnuosV+CUyesl+z5Z6vpQ4TA1GFzFnAh9gGSMf73ZUJxInXplPRhcw97OVSjXhnlNtBhzDoytXgYDAyknN4cVDKMrRrXA4Mo+94c1Am1coFO6g1I8hRxOj4ChsXk1VlUczM9OLno3z2tq6HxlahBG5ZXUF9DgyDZiULNzRXXS2LX88+TpIWbRW+7UM9zQLt88746jQxn76TpblOUhP9UBXkX6xsfElBRnLYBs4A54G/8qNpINj65FIeB7APg/7xh+EMLWAv37IkQAAAABJRU5ErkJggg==");
        // When decoding yields no bitmap, null is returned and no logo is supplied.
        if (bitmap != null) {
            return bitmap;
        }
        return null;
    }

    @Override
    public String getCallToActionText() {
        // The text and URL getters below share one rule: a null response gives null, and otherwise
        // the matching response field is passed through.
        if (mNativeUnifiedAdResponse == null) {
            return null;
        }
        return mNativeUnifiedAdResponse.getActionText();
    }

    @Override
    public String getDescriptionText() {
        if (mNativeUnifiedAdResponse == null) {
            return null;
        }
        return mNativeUnifiedAdResponse.getDescription();
    }

    @Override
    public String getIconImageUrl() {
        if (mNativeUnifiedAdResponse == null) {
            return null;
        }
        return mNativeUnifiedAdResponse.getIconUrl();
    }

    @Override
    public String getMainImageUrl() {
        if (mNativeUnifiedAdResponse == null) {
            return null;
        }
        return mNativeUnifiedAdResponse.getImageUrl();
    }

    @Override
    public String getTitle() {
        if (mNativeUnifiedAdResponse == null) {
            return null;
        }
        return mNativeUnifiedAdResponse.getTitle();
    }

    @Override
    public void onPause() {
        // Only the superclass is paused. The SDK ad receives no pause call, while onResume below
        // does resume it.
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the SDK ad before the framework's own resume handling. This is skipped once
        // destroy has nulled it.
        if (mNativeUnifiedAd != null) {
            mNativeUnifiedAd.resume();
        }
        super.onResume();
    }

    @Override
    public void prepare(final View creativeView, ATNativePrepareInfo nativePrepareInfo) {

        // Prepare info, response and view container must all be present, or nothing is wrapped or
        // registered.
        if (nativePrepareInfo == null) {
            return;
        }

        if (mNativeUnifiedAdResponse == null) {
            return;
        }

        final ViewGroup viewGroup = mNativeUnifiedAdResponse.getViewContainer();
        if (viewGroup == null) {
            return;
        }

        // Only a FrameLayout creative view is wrapped. Any other view type returns without
        // wrapping or click registration.
        if (creativeView instanceof FrameLayout) {
            insertRootView((FrameLayout) creativeView, viewGroup);
            // The click views come from the prepare info and now sit inside the SDK container. A
            // null or empty list registers nothing.
            final List<View> clickViewList = nativePrepareInfo.getClickViewList();
            if (clickViewList != null && clickViewList.size() > 0) {
                // Posted to the view's message queue so registration runs after the current UI
                // work, once the re-parented views are in the container.
                creativeView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mNativeUnifiedAdResponse != null) {
                            mNativeUnifiedAdResponse.registerViewForInteraction(clickViewList);
                        }
                    }
                });
            }
        }
    }
}
