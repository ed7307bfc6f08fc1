package cn.allanix.inprevious.util;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 三次贝塞尔结算器，格式 B(t) = P0 * (1-t)^3 + 3 * P1 * t * (1-t)^2 + 3 * P2 * t^2 * (1-t) + P3 * t^3
 * <p>
 * 其中0 <= t <= 1
 * <p>
 * P0 起始点
 * P1 P2 为控制点
 * P3 终点
 */

public class BezierEvaluator implements TypeEvaluator<PointF> {
    /**
     * P1 and P2, fixed for the animator's lifetime. Start and end come from the animator.
     */
    private PointF pointF1;
    private PointF pointF2;

    /**
     * 构造器直接传入控制点
     */
    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        //三次贝塞尔曲线由四个点组成，但是接受估值器的接口传入的是起始点和终点的ValueAnimator的process
        // 所以通过构造器传入两个控制点
        final float u = 1.0f - t;
        // A new PointF per call, so returned frames share no state.
        PointF point = new PointF();
        // At t = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125. t = 0 returns the start point
        // and t = 1 the end point.
        point.x = (u * u * u * startValue.x) +
                (3 * u * u * t * pointF1.x) +
                (3 * u * t * t * pointF2.x) +
                (t * t * t * endValue.x);
        point.y = (u * u * u * startValue.y) +
                (3 * u * u * t * pointF1.y) +
                (3 * u * t * t * pointF2.y) +
                (t * t * t * endValue.y);
        return point;
    }

}
