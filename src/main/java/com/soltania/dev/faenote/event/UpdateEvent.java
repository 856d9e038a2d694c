/*
 * Event carrying total and progress counts. A total of zero is allowed, so any consumer computing
 * a ratio must guard the division.
 */
package com.soltania.dev.faenote.event;

/**
 * <p>
 * Description : 更新事件
 * </p>
 */
public class UpdateEvent {
    public long total  = 0;
    public long progress  = 0;


    public UpdateEvent(long total,long progress){
        this.total =total;
        this.progress =progress;
    }
}
