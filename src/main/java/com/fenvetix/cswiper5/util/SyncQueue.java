/*
 * A FIFO of Objects guarded by this instance's monitor. offer waits while the queue is full and
 * poll waits while it is empty, each with a timeout. After each successful offer or poll, one
 * thread waiting on the monitor is notified. Because capacity is Integer.MAX_VALUE, offer does not
 * block in practice.
 */
package com.fenvetix.cswiper5.util;

import java.util.LinkedList;
import java.util.Queue;

public class SyncQueue {

    private final int maxCapacity = Integer.MAX_VALUE;
    private int capacity = Integer.MAX_VALUE;
    private Queue	  queue;

    public SyncQueue() {
        queue = new LinkedList();
    }
    
    

    public synchronized boolean offer(Object element, long timeout_millis) {
    	boolean ok = false;
    	long startTime = 0;
    	
    	// The loop rechecks the condition after every wakeup.
    	while (queue.size() >= capacity) {
    		try {
    			startTime = System.currentTimeMillis();
    			wait(timeout_millis);
    			
    			// Timing restarts on each wait, so the timeout applies to a single wait, not to
    			// the total.
    			if (System.currentTimeMillis() - startTime >= timeout_millis) {
    				return false;
    			}
    		} catch (InterruptedException e) {
    			// On interrupt, returns false if the queue is still full; otherwise it leaves the
    			// loop and enqueues.
    			if (queue.size() >= capacity) {
    				return false;
    			}
    			break;
    		}
    	}
    	queue.offer(element);
    	ok = true;

    	// Wakes one waiter, such as a consumer blocked in poll.
    	this.notify();
    	return ok;
    }

    public boolean offer(Object element) {
        // With Long.MAX_VALUE, the wait has no practical time limit.
        return offer(element, Long.MAX_VALUE);
    }

    public synchronized Object poll(long timeout_millis) {
        Object e = null;
        long startTime = 0;
        
        while (queue.size() <= 0) {
            try {
            	startTime = System.currentTimeMillis();
                wait(timeout_millis);
                
                if (System.currentTimeMillis() - startTime >= timeout_millis) {
                	return null;
                }
            } catch (InterruptedException e1) {
            	// On interrupt, returns null if the queue is still empty; otherwise it leaves the
            	// loop and dequeues.
            	if (queue.size() <= 0) {
            		return null;
            	}
            	break;
            }
        }

        e = queue.poll();
        // Wakes one waiter, such as a producer blocked in offer.
        this.notify();
        return e;
    }

    public Object poll() {
        return poll(Long.MAX_VALUE);
    }

    public synchronized int size() {
        return queue.size();
    }
    
    public synchronized void clear() {
    	queue.clear();
    }
}
