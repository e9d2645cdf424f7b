/*
 * Declares an empty final class with no fields or methods.
 */
package com.raldevex.shoppingmall;

public final class ResourceAttr {
}
