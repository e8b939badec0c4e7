// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): what UMSocialService.setShareMedia accepts (an image or a platform's content).
package com.umeng.socialize.media;

public interface UMediaObject {
}
