// Stand-in for Tencent's QQ sign-in entry point: the app only declares a field of this type and never signs in with it.
package com.tencent.tauth;

public class Tencent {
}
