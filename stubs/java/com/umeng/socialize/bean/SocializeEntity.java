// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): the entity handed to the listeners; the callers read nothing from it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
