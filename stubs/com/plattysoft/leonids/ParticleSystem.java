// Small working replacement for the Leonids particle library (com.plattysoft.leonids:LeonidsLib is
// not served), with only the members the app calls: the drawable is sent out from the emitter's
// centre as image views on the activity's window, each in a random direction at a random speed.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private float speedMin, speedMax;
    private int active;
    private final Random random = new Random();

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    /** Speeds in pixels per millisecond. */
    public void setSpeedRange(float speedMinimum, float speedMaximum) {
        speedMin = speedMinimum;
        speedMax = speedMaximum;
    }

    public void oneShot(View emitter, int numParticles) {
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        int[] from = new int[2], origin = new int[2];
        emitter.getLocationInWindow(from);
        window.getLocationInWindow(origin);
        float x = from[0] - origin[0] + emitter.getWidth() / 2f;
        float y = from[1] - origin[1] + emitter.getHeight() / 2f;
        for (int i = 0; i < numParticles && active < maxParticles; i++) {
            ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableResId);
            particle.setX(x);
            particle.setY(y);
            window.addView(particle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            active++;
            double angle = random.nextDouble() * 2 * Math.PI;
            float distance = (speedMin + random.nextFloat() * (speedMax - speedMin)) * timeToLive;
            particle.animate().translationXBy((float) (Math.cos(angle) * distance))
                    .translationYBy((float) (Math.sin(angle) * distance)).setDuration(timeToLive);
            particle.postDelayed(() -> {
                window.removeView(particle);
                active--;
            }, timeToLive);
        }
    }
}
