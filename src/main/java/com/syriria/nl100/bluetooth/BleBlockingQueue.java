/*
 * Buffers CommData items from a producer calling put to a consumer calling take, in a mode fixed
 * at construction. Linked mode chains up to three bounded queues of 30: put fills the newest, and
 * take drains the oldest before stepping on. Synchronous mode hands each item straight to a
 * waiting take. Both sides wait a bounded time and return null or false rather than block forever.
 */
package com.syriria.nl100.bluetooth;

import com.syriria.nl100.bean.CommData;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.utils.LogUtil;

import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public class BleBlockingQueue {
    // 单个容器长度
    private static final int SINGLE_CAPACITY = 30;

    public static final int TYPE_SYNCHRONOUSQUEUE = 0x01;
    public static final int TYPE_LINKEDBLOCKINGQUEUE = 0x00;

    private SynchronousQueue<CommData> synchronousQueue;
    private LinkedBlockingQueue<CommData> mPollQueue;
    private LinkedBlockingQueue<CommData> mSaveQueue;
    private LinkedList<LinkedBlockingQueue<CommData>> blockingQueues;
    private int mType;

    private static final String TAG = "BleBlockingQueue";

    /**
     * In linked mode the one initial queue is both save and poll queue; any other type leaves the
     * queues null, so take returns null and put returns false.
     */
    public BleBlockingQueue(int type) {
        mType = type;
        if (mType == TYPE_LINKEDBLOCKINGQUEUE) {
            blockingQueues = new LinkedList<>();
            mSaveQueue = addNewQueue();
            mPollQueue = blockingQueues.getFirst();
        } else if (mType == TYPE_SYNCHRONOUSQUEUE) {
            synchronousQueue = new SynchronousQueue<>(true);
        }
    }

    /**
     * 移除队列的头，并返回，等待最大时间[RunEnvironmentSetting.WaitCommPacketMaxTime]，超时返回null
     */
    public CommData take() throws InterruptedException {
        if (mType == TYPE_LINKEDBLOCKINGQUEUE) {
            synchronized (this) {
                // Advances only past an empty queue when a later one exists, moving at most one
                // queue per call.
                if (mPollQueue.isEmpty() && blockingQueues.size() > 1) {
                    blockingQueues.removeFirst();
                    mPollQueue = blockingQueues.getFirst();
                }
            }
            LogUtil.it(TAG, "BlockingQueues size\t" + blockingQueues.size() + ",mPollQueue size\t" + mPollQueue.size());
            return mPollQueue.poll(RunEnvironmentSetting.WaitCommPacketMaxTime, TimeUnit.MILLISECONDS);
        } else if (mType == TYPE_SYNCHRONOUSQUEUE) {
            return synchronousQueue.poll(RunEnvironmentSetting.WaitCommPacketMaxTime, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    /**
     * 将指定的元素插入此队列的尾部，如果该队列在1秒内仍满，则新增队列再插入
     */
    public boolean put(CommData data) throws InterruptedException {
        if (mType == TYPE_LINKEDBLOCKINGQUEUE) {
            //offer 比 put 多了超时时间
            boolean flag = mSaveQueue.offer(data, 1, TimeUnit.SECONDS);
            if (!flag) {
                mSaveQueue = addNewQueue();
                flag = mSaveQueue.offer(data, 1, TimeUnit.SECONDS);
            }
            return flag;
        } else if (mType == TYPE_SYNCHRONOUSQUEUE) {
            // A SynchronousQueue stores nothing, so this succeeds only if a take arrives within
            // one second.
            return synchronousQueue.offer(data, 1, TimeUnit.SECONDS);
        }
        return false;
    }

    /**
     * 新增队列存入数据，新增条件为已存在队列全满，新增时满链表就删除最后的表
     */
    private synchronized LinkedBlockingQueue<CommData> addNewQueue() {
        // With three queues already present, the newest is dropped with its items before the fresh
        // one is appended.
        if (blockingQueues.size() >= 3) {
            blockingQueues.removeLast();
        }
        LogUtil.it(TAG, "The queue is full,addNewQueue");
        LinkedBlockingQueue<CommData> queue = new LinkedBlockingQueue<>(SINGLE_CAPACITY);
        blockingQueues.add(queue);
        return blockingQueues.getLast();
    }

    public void clear() {
        // Only the queue being polled is emptied; later queues keep their items.
        if (mType == TYPE_LINKEDBLOCKINGQUEUE) {
            mPollQueue.clear();
        }
    }
}
