// Stand-in for Tencent QQ Connect's Tencent client: the app only keeps a field of this type, so it has no members.
package com.tencent.tauth;

public class Tencent {
}
