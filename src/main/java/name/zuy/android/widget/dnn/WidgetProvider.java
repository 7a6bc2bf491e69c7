/*
 * On each update, computes today's sun times for the stored coordinate, turns them into a
 * SunProgress, and fills one RemoteViews of the widget layout with its icons, progress bar, texts
 * and the chosen pack image. The same views then go to every widget id passed in, so all placed
 * widgets look alike.
 */
package name.zuy.android.widget.dnn;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.model.Coordinate;
import name.zuy.android.widget.dnn.model.SunMoonInfo;
import name.zuy.android.widget.dnn.model.SunProgress;
import name.zuy.android.widget.dnn.prefs.SettingsStore;

/**
 * The home-screen widget: today's progress from sunrise to sunset at the stored place, the city
 * title, the times when show-time is on, the chosen pack's image, and a tap that opens the app when
 * clickable is on.
 */
public class WidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		SunMoonInfo today = new SunMoonInfo(new Coordinate(SettingsStore.getLatitude(context),
				SettingsStore.getLongitude(context)), Calendar.getInstance());
		// Polar days and nights have no sunrise or no sunset to run between.
		SunProgress progress = today.sunriseTime != null && today.sunsetTime != null
				? new SunProgress(today.sunriseTime.getTimeInMillis(), today.sunsetTime.getTimeInMillis())
				: new SunProgress();
		Resources res = context.getResources();

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		views.setImageViewResource(R.id.widget_day_icon, progress.getDayIcon());
		// The bar's maximum is 100, so a progress of 0.456 becomes 45; the cast truncates rather
		// than rounds.
		views.setProgressBar(R.id.widget_progress, 100, (int) (progress.getProgress() * 100), false);
		views.setImageViewResource(R.id.widget_night_icon, progress.getNightIcon());
		views.setTextViewText(R.id.widget_city, SettingsStore.getCityTitle(context));
		views.setTextViewText(R.id.widget_sunrise, res.getString(R.string.widgetx_sunrise) + progress.getStartText());
		views.setTextViewText(R.id.widget_sunset, res.getString(R.string.widgetx_sunset) + progress.getEndText());
		views.setTextViewText(R.id.widget_daylength, res.getString(R.string.widgetx_day_length) + progress.getDurationText());
		// GONE rather than INVISIBLE, so hidden times take no room in the layout.
		views.setViewVisibility(R.id.widget_times, SettingsStore.isShowTime(context) ? View.VISIBLE : View.GONE);
		// The pack number picks a drawable by name: pack 2 looks up sunmoon2 in the app's package.
		// getIdentifier gives 0 when there is no such drawable.
		views.setImageViewResource(R.id.widget_pack, res.getIdentifier("sunmoon" + SettingsStore.getIconPack(context),
				"drawable", context.getApplicationInfo().packageName));
		// With clickable off, a null pending intent leaves the widget with no tap action.
		views.setOnClickPendingIntent(R.id.widget_root, SettingsStore.isClickable(context)
				? PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE)
				: null);
		// Passing the whole id array updates every instance with the same views.
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}
}
