package com.fenvetix.platform.common.onekeyshare;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * How a share from the share dialog ended: completed, failed or cancelled.
 */
public interface OneKeyShareCallback extends PlatformActionListener {
}
