/*
 * Event holding a step number for the connect screen. The int is neither range-checked nor limited
 * to named constants.
 */
package com.soltania.dev.faenote.event;

/**
 * <p>
 * 触发事件接收打开蓝牙同步界面
 * </p>
 */
public class ShowConnectFragmentEvent {
    private int fragmentStep;

    public ShowConnectFragmentEvent(int fragmentStep) {
        this.fragmentStep = fragmentStep;
    }

    public int getFragmentStep() {
        return fragmentStep;
    }

    public void setFragmentStep(int fragmentStep) {
        this.fragmentStep = fragmentStep;
    }
}
