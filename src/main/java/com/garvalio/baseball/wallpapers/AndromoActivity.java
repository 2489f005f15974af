package com.garvalio.baseball.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of the app's screens. A screen supplies its layout through setContentView() and
 * tells through the hooks whether it shows the action bar and whether it has a parent to go up to.
 */
public abstract class AndromoActivity extends AppCompatActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Subclasses set their layout here, so their own onCreate, which runs after
        // super.onCreate, can already find its views.
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        // Null when the theme gives no action bar; the screen then gets neither an Up arrow nor a
        // visibility change.
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Ads load once the screen is built, after the subclass's onCreate has run.
        onDelayedAdLoad();
    }

    public void onDelayedAdLoad()
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Up is taken only when a parent class loads; otherwise the item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Intent parentIntent = new Intent(this, ParentNavigator.getParentClass(this));
            // If the parent is already in the task, the screens above it are finished instead of
            // another parent being stacked on top.
            parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(parentIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleId)
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    public static class ParentNavigator
    {

        /**
         * A parent is reachable when the activity's parent class names hold a loadable class other
         * than the activity's own. The app has one navigation style, so the style does not change
         * the answer.
         */
        public boolean isParentReachable(AndromoActivity activity, String navigationStyle)
        {
            return getParentClass(activity) != null;
        }

        static Class<?> getParentClass(AndromoActivity activity)
        {
            String[] classNames = activity.getParentClassNamesArray();
            if (classNames != null) {
                for (String className : classNames) {
                    // A name equal to the screen's own class is skipped, so a screen listing only
                    // itself gets no parent.
                    if (!className.equals(activity.getClass().getName())) {
                        try {
                            return Class.forName(className);
                        } catch (ClassNotFoundException exception) {
                        }
                    }
                }
            }
            return null;
        }
    }
}
