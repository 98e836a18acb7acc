/*
 * Lets one thread block until another thread delivers a value for the same session id. waitReturn
 * creates or reuses a holder in holderMap and blocks inside it, while notice first sweeps stale
 * entries and checks capacity, then stores the value and wakes the waiter. Either side may come
 * first: a value delivered before the wait stays in the holder and is returned at once. The waiter
 * removes the holder when it finishes, whether it got data or timed out.
 */
package com.dranovia.common.component;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.lang.Pair;

import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 *  异步请求阻塞等待返回的小组件。<br/>
 *  同一sessionId只能同时有单个等待者
 *  调用此函数的线程会发生阻塞
 */
@Component
public class AsyncBlockWaiter {

    private static final Logger log = LoggerFactory.getLogger(AsyncBlockWaiter.class);

    /**
     * Maps each session id to its holder and the holder's creation time in ms, which syncClear
     * uses for expiry.
     */
    private final ConcurrentHashMap<String, Pair<ReturnHolder, Long>> holderMap = new ConcurrentHashMap<>();
    /** 最大等待时间, 单位ms */
    @Value("${block_waiter.wait_time_max:100000}")
    private long timeoutMax;
    /** 默认缓存容量 */
    @Value("${block_waiter.holder_capacity:1000}")
    private int holderCapacity;
    /** 默认过期时间, 单位s */
    @Value("${block_waiter.holder_expire_seconds:60}")
    private long holderExpireSeconds;
    /** 最小过期时间 */
    @Value("${block_waiter.holder_expire_seconds_minimum:10}")
    private long holderExpireSecondsMinimum;

    /**
     * Unlike notice, this path neither sweeps nor checks capacity. The cast is unchecked, so a
     * mismatched T fails only where the caller uses the result.
     */
    public <T> T waitReturn(String sessionId, Long timeout) throws DataNotRecvException {
        ReturnHolder returnHolder = holderMap.computeIfAbsent(sessionId, sid -> new Pair<>(new ReturnHolder(sid), System.currentTimeMillis())).getKey();
        return (T) returnHolder.getData(timeout);
    }

    public void notice(String sessionId, Object value) {
        ReturnHolder returnHolder = getReturnHolder(sessionId);
        returnHolder.acceptData(value);
    }

    private ReturnHolder getReturnHolder(String sessionId) {
        Assert.notNull(sessionId);
        syncClear(holderCapacity, holderExpireSeconds, holderExpireSecondsMinimum);
        // After the sweep a full map makes this throw, even when the session id already has a
        // holder, so notice fails rather than grow the map.
        Assert.isTrue(holderMap.size() < holderCapacity);
        log.info("----------------------------------------------- ReturnHolder cache num:{}", holderMap.size());
        return holderMap.computeIfAbsent(sessionId, sid -> new Pair<>(new ReturnHolder(sid), System.currentTimeMillis())).getKey();
    }


    /**
     * Time of the last sweep in ms; starting at 0 makes the first notice sweep.
     */
    private long clearTime = 0;
    private synchronized void syncClear(int capacity, long expireSeconds, long expireSecondsMinimum) {
        // Sweeps when expireSeconds have passed since the last sweep or the map is full. It drops
        // entries older than expireSeconds, counted from creation, unless a waiter is blocked on one.
        if( System.currentTimeMillis() > clearTime + expireSeconds * 1000 || holderMap.size() >= capacity ){
            log.info("----------------------------------------------- 清除过期holder, capacity={}, expireSeconds={}", capacity, expireSeconds);
            clearTime = System.currentTimeMillis();
            holderMap.entrySet().removeIf(entry -> !entry.getValue().getKey().waiting && entry.getValue().getValue() + expireSeconds*1000 < clearTime);
            // While more than 60% of capacity remains, the age limit shrinks by 0.7 (60 → 42 → 29
            // → 20 → 14 → 10 s) and stops at the minimum. The nested call sweeps again only while
            // the map is still full, because clearTime was just reset.
            if (holderMap.size() > capacity*0.6 && expireSeconds > expireSecondsMinimum) {
                log.info("----------------------------------------------- ReturnHolder清除数量不足,需要再次清除");
                syncClear(capacity, Math.round(expireSeconds * 0.7), expireSecondsMinimum);
            }
        }
    }

    private class ReturnHolder{
        private final String sessionId;
        private Object data;
        private volatile boolean accept = false;
        /**
         * syncClear reads waiting without taking the holder's lock, so volatile is needed for it
         * to see a blocked waiter.
         */
        private volatile boolean waiting = false;

        private ReturnHolder(String sessionId) {
            this.sessionId = sessionId;
        }

        private synchronized void acceptData(Object data) {
            log.info("----------------------------------------------- ReturnHolder {} acceptData", this.sessionId);
            this.data = data;
            this.accept = true;
            this.notifyAll();
        }

        /**
         * 阻塞等待数据. 被打断时继续等待
         */
        private synchronized Object getData(Long timeout) throws DataNotRecvException {
            log.info("----------------------------------------------- ReturnHolder getData 开始, sessionId={} ", this.sessionId);
            long start = System.currentTimeMillis();
            boolean interrupted = false;
            this.waiting = true;
            // Example: timeout 5000 with timeoutMax 100000 waits up to 5 s; a result of 0 waits
            // with no limit because wait(0) blocks until notified, and a negative value gives up
            // at once.
            long waitTime = timeout == null ? timeoutMax : Math.min(timeout, timeoutMax);
            while (!this.accept) {
                try {
                    // A wakeup before the data or the end of the wait time waits for the rest.
                    long left = waitTime - (System.currentTimeMillis() - start);
                    if (waitTime != 0 && left <= 0) {
                        break;
                    }
                    this.wait(waitTime == 0 ? 0 : left);
                } catch (InterruptedException e) {
                    // 不响应interrupt, 等待结束后恢复中断状态
                    log.error("========================== ReturnHolder.getData方法阻塞被打断, sessionId=" + sessionId, e);
                    interrupted = true;
                }
            }
            // The interrupt flag is restored only after the loop, so an interrupt neither ends the
            // wait early nor is lost.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            log.info("----------------------------------------------- ReturnHolder结果:{}, 时长:{}", this.accept, System.currentTimeMillis()-start);
            // Removing here frees the id; a notice arriving after a timeout creates a fresh holder
            // that only a later sweep drops.
            holderMap.remove(this.sessionId);
            if (this.accept) {
                return data;
            } else {
                throw new DataNotRecvException("ReturnHolder未等到结果,sessionId=" + sessionId);
            }
        }
    }

    /**
     * Checked exception for a wait that ended without data; its package-private constructor limits
     * creation to this package.
     */
    public static class DataNotRecvException extends Exception {
        DataNotRecvException(String message) {
            super(message);
        }
    }

}
