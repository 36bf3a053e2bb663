/*
 * Turns a stream of touch events into a drag with three states (idle, dragging, settling) for
 * subclasses. onTouchEvent feeds every event to a VelocityTracker and tracks the active pointer's
 * offset from its down point, with X negated when reversed. It asks shouldStartDrag whether to
 * begin, then reports movement relative to dragOrigin through onDragMove. Lifting or cancelling
 * turns a drag into a settle and reports a per-millisecond velocity through onFling. setState runs
 * one transition at a time, and a change requested from inside a callback waits in a queue.
 */
package launcher.touch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.android.launcher3.Dimens;

import java.util.LinkedList;
import java.util.Queue;

public abstract class DragController {
    /**
     * Subtracted from the raw offset before onDragMove, so the reported movement starts near zero
     * once the drag begins; it is recomputed on every transition into DRAGGING.
     */
    protected PointF dragOrigin;
    private boolean dispatching;
    private final PointF lastPoint;
    protected final float maxFlingVelocity;
    /**
     * Transitions requested while dispatching is true, run first in, first out after the current
     * transition ends.
     */
    private final Queue pendingTasks;
    /**
     * Stays -1 until the first ACTION_DOWN; while it is -1 or names a pointer missing from the
     * event, moves are ignored.
     */
    private int activePointerId = -1;

    private VelocityTracker velocityTracker;

    // Reused for every drag-move callback.
    private static final PointF tempPoint = new PointF();
    /**
     * Offset last reported to onDragMove; a move that gives the same offset is not reported again.
     */
    private PointF lastOffset = new PointF();
    private PointF currentOffset = new PointF();
    private final PointF downPoint = new PointF();

    protected final float touchSlop;
    private final float minDragDistance;
    DragState state = DragState.IDLE;
    /**
     * When true, an ACTION_DOWN during SETTLING resumes dragging from a zero origin instead of
     * waiting for the settle.
     */
    protected boolean allowInterrupt;
    protected final boolean reversed;
    protected Context context;

    /**
     * An interrupted settle gets origin zero, which matches the offsets zeroed by ACTION_DOWN.
     * Otherwise each axis gets plus or minus touchSlop in the direction already moved, and an axis
     * at exactly zero gets -touchSlop. For example, offset (12, -3) with slop 8 gives origin (8,
     * -8), so the first delta is (4, 5).
     */
    private void resetDragOrigin() {
        if (this.state == DragState.SETTLING && this.allowInterrupt) {
            this.dragOrigin.set(0.0F, 0.0F);
            return;
        }
        this.dragOrigin.x = this.currentOffset.x > 0.0F ? this.touchSlop : -this.touchSlop;
        this.dragOrigin.y = this.currentOffset.y > 0.0F ? this.touchSlop : -this.touchSlop;
    }

    // Shorter for faster movement, longer for more remaining distance; never below 100.
    public static long computeSettleDuration(float velocity, float distance) {
        // Half the speed, floored at 2, sets the rate, and a distance below 0.2 counts as 0.2. For
        // example, velocity 8 and distance 0.5 give 1200 / 4 * 0.5 = 150.
        float clampedVelocity = Math.max(2.0F, Math.abs(velocity * 0.5F));
        float duration = 1200.0F / clampedVelocity * Math.max(0.2F, distance);
        return (long) Math.max(100.0F, duration);
    }

    private void transitionTo(DragState newState) {
        setState(newState);
    }

    private void computeFlingVelocity() {
        // A unit of 1000 gives pixels per second capped at maxFlingVelocity, and dividing by 1000
        // turns that into pixels per millisecond. Only X is negated, matching the offset handling
        // in onTouchEvent.
        this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
        PointF velocity = new PointF(
                this.velocityTracker.getXVelocity() / 1000.0F,
                this.velocityTracker.getYVelocity() / 1000.0F
        );
        if (this.reversed) {
            velocity.x = -velocity.x;
        }
        this.onFling(velocity);
    }

    private void notifyDragStart(boolean settling) {
        this.onDragStart(settling);
    }

    private void setState(final DragState newState) {
        // A state change requested while another one is running is queued.
        if (this.dispatching) {
            this.pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    DragController.this.transitionTo(newState);
                }
            });
            return;
        }
        this.dispatching = true;
        // resetDragOrigin runs before onDragStart so the callback sees the new origin. Entering
        // from IDLE passes false and entering from SETTLING passes true; any other previous state
        // gets no onDragStart.
        if (newState == DragState.DRAGGING) {
            this.resetDragOrigin();
            if (this.state == DragState.IDLE) {
                this.notifyDragStart(false);
            } else if (this.state == DragState.SETTLING) {
                this.notifyDragStart(true);
            }
        }
        if (newState == DragState.SETTLING) {
            this.computeFlingVelocity();
        }
        // Assigned after the callbacks, so onDragStart and onFling still see the old state.
        this.state = newState;
        this.dispatching = false;
        // Only one queued task runs here, but that task calls setState again, which then runs the
        // next one, so the queue drains in order.
        if (!this.pendingTasks.isEmpty()) {
            Runnable next = (Runnable) this.pendingTasks.remove();
            next.run();
        }
    }

    private void handleDragMove(MotionEvent ev) {
        if (!this.currentOffset.equals(this.lastOffset.x, this.lastOffset.y)) {
            this.lastOffset.set(this.currentOffset);
            // tempPoint is static and is overwritten on the next move, so onDragMove must not keep
            // the delta object.
            tempPoint.set(
                    this.currentOffset.x - this.dragOrigin.x,
                    this.currentOffset.y - this.dragOrigin.y
            );
            this.onDragMove(tempPoint, ev);
        }
    }

    /**
     * Called while entering SETTLING, before state changes, with a velocity in pixels per
     * millisecond.
     */
    protected abstract void onFling(PointF velocity);

    protected abstract void onDragStart(boolean settling);

    protected abstract void onDragMove(PointF delta, MotionEvent event);

    /**
     * Asked on every move while not dragging, with the offset from the down point; returning true
     * starts DRAGGING.
     */
    protected abstract boolean shouldStartDrag(PointF offset);

    /**
     * Goes straight to IDLE without calling onFling; if a transition is running, it is queued
     * instead.
     */
    public void cancel() {
        setState(DragState.IDLE);
    }

    public boolean isInMotion() {
        return state == DragState.DRAGGING || state == DragState.SETTLING;
    }

    /**
     * Compares the absolute value, so direction doesn't matter, and a distance exactly equal to
     * the minimum does not count.
     */
    public boolean exceedsMinDistance(float distance) {
        return Math.abs(distance) > minDragDistance;
    }

    public boolean isIdle() {
        return state == DragState.IDLE;
    }

    protected DragController(Context ctx, ViewConfiguration config, boolean reversed) {
        this.dragOrigin = new PointF();
        this.lastPoint = new PointF();
        this.pendingTasks = new LinkedList();
        this.touchSlop = config.getScaledTouchSlop();
        this.maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        this.reversed = reversed;
        this.context = ctx;
        this.minDragDistance = ctx.getResources().getDimensionPixelSize(Dimens.minDragDistance);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();

        // Clears samples left by a gesture that never reached UP or CANCEL; if the tracker was
        // recycled, the next event obtains a new one.
        if (action == MotionEvent.ACTION_DOWN && this.velocityTracker != null) {
            this.velocityTracker.clear();
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = ev.findPointerIndex(this.activePointerId);
                if (pointerIndex == -1) {
                    return true;
                }
                this.currentOffset.set(
                        ev.getX(pointerIndex) - this.downPoint.x,
                        ev.getY(pointerIndex) - this.downPoint.y
                );
                if (this.reversed) {
                    this.currentOffset.x = -this.currentOffset.x;
                }
                if (this.state != DragState.DRAGGING) {
                    if (this.shouldStartDrag(this.currentOffset)) {
                        this.setState(DragState.DRAGGING);
                    }
                }
                if (this.state == DragState.DRAGGING) {
                    this.handleDragMove(ev);
                }
                // Raw coordinates of the active pointer, which ACTION_POINTER_UP needs to carry
                // the dragged offset over to the remaining pointer.
                this.lastPoint.set(ev.getX(pointerIndex), ev.getY(pointerIndex));
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = ev.getActionIndex();
                int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == this.activePointerId) {
                    // Continue with the other pointer, keeping the offset dragged so far.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // For example, with the down point at x 100, the last point at x 160 and the
                    // remaining pointer at x 300, the new down x is 300 - 60 = 240, so the offset
                    // stays 60.
                    float newX = ev.getX(newPointerIndex) - (this.lastPoint.x - this.downPoint.x);
                    float newY = ev.getY(newPointerIndex) - (this.lastPoint.y - this.downPoint.y);
                    this.downPoint.set(newX, newY);
                    this.lastPoint.set(ev.getX(newPointerIndex), ev.getY(newPointerIndex));
                    this.activePointerId = ev.getPointerId(newPointerIndex);
                }
                return true;
            }
            case MotionEvent.ACTION_DOWN: {
                this.activePointerId = ev.getPointerId(0);
                this.downPoint.set(ev.getX(), ev.getY());
                this.lastPoint.set(this.downPoint);
                this.lastOffset.set(0.0F, 0.0F);
                this.currentOffset.set(0.0F, 0.0F);
                // The offsets were just zeroed, and the state is still SETTLING during
                // resetDragOrigin, so the resumed drag starts from a zero origin.
                if (this.state == DragState.SETTLING && this.allowInterrupt) {
                    this.setState(DragState.DRAGGING);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Only an active drag settles. onFling reads the tracker inside setState, so the
                // tracker can only be recycled after this call.
                if (this.state == DragState.DRAGGING) {
                    this.setState(DragState.SETTLING);
                }
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                return true;
            }
            default: {
                return true;
            }
        }
    }

    private enum DragState {
        IDLE,
        DRAGGING,
        SETTLING
    }
}
