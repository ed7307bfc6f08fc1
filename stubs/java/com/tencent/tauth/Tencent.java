// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth), which the registry doesn't serve: the app only
// declares a field of this type, so the type is all there is.
package com.tencent.tauth;

public class Tencent {
}
