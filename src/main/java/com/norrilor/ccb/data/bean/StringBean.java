/*
 * Fixes BaseBean's type parameter to String and adds no members.
 */
package com.norrilor.ccb.data.bean;

public class StringBean extends BaseBean<String> {
}
