package com.zenbefen.android.factory.bean;

/**
 * A reason offered when reporting a comment.
 */
public class ReasonBean {
}
