/*
 * Minimal presenter contract with a single no-argument start() hook.
 */
package com.norrilor.ccb.base;

/**
 * @Description:Presenter顶层接口
 */
public interface Presenter {
    void start();
}
