/*
 * Package-private enum of three swipe states: idle, going left and going right.
 */
package com.raldevex.shoppingmall.view;

enum SwipeState {
    IDLE,
    GOING_LEFT,
    GOING_RIGHT
}
