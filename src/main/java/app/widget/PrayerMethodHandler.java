/*
 * Answers method calls from the host side with one of five behaviours, fixed by the kind given at
 * construction. Kind 0 starts an update download on a background thread. Kind 1 hands off to
 * MainActivity.handleAdhanMethodCall. Kind 2 schedules, cancels and checks silent-mode automation
 * through the shared PrayerAutomation.instance. Kind 3 only checks or requests notification-policy
 * access. Any other kind reports whether the device has enough sensors for a compass. Each branch
 * compares the command string in call.method, reads any arguments from call.arguments, and
 * answers through result. Unmatched commands get result.notImplemented().
 */
package app.widget;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.cydetec.app.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class PrayerMethodHandler implements MethodChannel.MethodCallHandler
{
	/**
	 * Selects the branch in onMethodCall. Every value above 3 falls to the compass check.
	 */
	public final int kind;
	public final MainActivity activity;

	public PrayerMethodHandler(MainActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onMethodCall(MethodCall call, MethodChannel.Result result)
	{
		int kind = this.kind;
		boolean hasCompass = true;
		String artifactPath = null;
		switch (kind) {
			case 0:
				MainActivity updateActivity = this.activity;
				int ignore = MainActivity.DEFAULT_FLAG;
				call.getClass();
				// Only "install" is handled here. Its argument becomes the artifact path when it
				// is a String; otherwise null is passed on.
				if (call.method.equals("install")) {
					Object installArgument = call.arguments;
					if (installArgument instanceof String) {
						artifactPath = (String)installArgument;
					}

					updateActivity.getClass();
					// The downloader receives the result so it can answer later from its own
					// thread. This branch returns without replying itself.
					ApkDownloader downloader = new ApkDownloader(artifactPath, updateActivity, new UpdateResultCallback(result));
					Thread thread = new threads.FunctionThread(downloader);
					thread.setName("my-soul-update");
					thread.start();
				} else {
					result.notImplemented();
				}

				return;
			case 1:
				MainActivity.handleAdhanMethodCall(this.activity, call, result);
				return;
			case 2:
				Context automationContext = this.activity;
				int ignore2 = MainActivity.DEFAULT_FLAG;
				call.getClass();
				String method = call.method;
				// The hash only picks a candidate case, and each case re-checks with equals. A
				// different name with the same hash therefore breaks out and reaches
				// result.notImplemented().
				switch (method.hashCode()) {
					case -1305089808:
						if (!method.equals("hasPolicyAccess")) {
							break;
						}

						PrayerAutomation accessAutomation = PrayerAutomation.instance;
						Boolean hasAccess = PrayerAutomation.isDndAccessGranted(automationContext);
						result.success(hasAccess);
						return;
					case -697920873:
						if (!method.equals("schedule")) {
							break;
						}

						// If the arguments are missing or not a map, lookups run against MapsKt.emptyMap()
						// instead, so the code below never dereferences a null map.
						Object rawArguments = call.arguments;
						Map<String, Object> arguments = null;
						if (rawArguments instanceof Map) {
							arguments = (Map<String, Object>)rawArguments;
						}

						Map<String, Object> argumentsMap = arguments;
						if (argumentsMap == null) {
							argumentsMap = MapsKt.emptyMap();
						}

						Object rawEvents = argumentsMap.get("events");
						List<Object> events = null;
						if (rawEvents instanceof List) {
							events = (List<Object>)rawEvents;
						}

						List<Object> eventValues = events;
						if (events == null) {
							eventValues = CollectionsKt.emptyList();
						}

						// Events are parsed one at a time. An entry is skipped, without failing
						// the call, if it is not a map or lacks a numeric atMillis.
						ArrayList<PrayerAutomationEvent> destination = new ArrayList<>();
						Iterator<Object> eventIterator = eventValues.iterator();

						while (eventIterator.hasNext()) {
							Object eventValue = eventIterator.next();
							Map<String, Object> eventMap = null;
							if (eventValue instanceof Map) {
								eventMap = (Map<String, Object>)eventValue;
							}

							Map<String, Object> eventArguments = eventMap;
							PrayerAutomationEvent event = null;
							if (eventMap != null) {
								Object atMillis = eventArguments.get("atMillis");
								Number atMillisValue = null;
								if (atMillis instanceof Number) {
									atMillisValue = (Number)atMillis;
								}

								PrayerAutomationEvent parsedEvent = null;
								if (atMillisValue != null) {
									// Any Number is accepted, and longValue truncates it, so a
									// double 1000.9 becomes 1000.
									long eventAtMillis = atMillisValue.longValue();
									Object quietStartValue = eventArguments.get("quietStartMillis");
									Number quietStartNumber = null;
									if (quietStartValue instanceof Number) {
										quietStartNumber = (Number)quietStartValue;
									}

									// Without their own bounds, the quiet window's start and end
									// collapse onto the event time. For example, with atMillis
									// 1000 and no quiet keys, both quietStartMillis and
									// quietEndMillis become 1000.
									long quietStartMillis = quietStartNumber != null ? quietStartNumber.longValue() : eventAtMillis;
									Object quietEndValue = eventArguments.get("quietEndMillis");
									Number quietEndNumber = (Number)null;
									if (quietEndValue instanceof Number) {
										quietEndNumber = (Number)quietEndValue;
									}

									Number quietEndMillisBox = quietEndNumber;
									long quietEndMillis = quietEndMillisBox != null ? quietEndMillisBox.longValue() : eventAtMillis;
									Object prayerValue = eventArguments.get("prayer");
									String prayer = null;
									if (prayerValue instanceof String) {
										prayer = (String)prayerValue;
									}

									// A prayer or label that is absent or not a String becomes an
									// empty string, so the event never holds null text.
									String prayerName = prayer;
									if (prayer == null) {
										prayerName = "";
									}

									Object labelValue = eventArguments.get("label");
									String label = null;
									if (labelValue instanceof String) {
										label = (String)labelValue;
									}

									String labelText = label;
									if (label == null) {
										labelText = "";
									}

									PrayerAutomationEvent prayerAutomationEvent = new PrayerAutomationEvent(
										eventAtMillis, prayerName, labelText, quietStartMillis, quietEndMillis
									);
									parsedEvent = prayerAutomationEvent;
								}

								event = parsedEvent;
							}

							if (event != null) {
								destination.add(event);
							}
						}

						// Only a RuntimeException thrown while reading settings or inside
						// updateSettings is caught. It becomes a PRAYER_AUTOMATION_FAILED reply
						// carrying the exception message, or a fixed text if the message is null.
						// Events were already parsed before this block.
						try {
							PrayerAutomation automation = PrayerAutomation.instance;
							Object persistentModeValue = argumentsMap.get("persistentMode");
							String persistentMode = null;
							if (persistentModeValue instanceof String) {
								persistentMode = (String)persistentModeValue;
							}

							// Settings that are absent or of the wrong type default to mode "off",
							// automatic silent mode off, vibrate on and feedback "none". cancelAll
							// saves these same four values.
							String mode = persistentMode;
							if (persistentMode == null) {
								mode = "off";
							}

							Object automaticSilentModeValue = argumentsMap.get("automaticSilentModeEnabled");
							Boolean value = null;
							if (automaticSilentModeValue instanceof Boolean) {
								value = (Boolean)automaticSilentModeValue;
							}

							boolean automaticSilentModeEnabled = false;
							if (value != null) {
								automaticSilentModeEnabled = value;
							}

							Object automaticSilentModeVibrateValue = argumentsMap.get("automaticSilentModeVibrate");
							Boolean vibrateValue = null;
							if (automaticSilentModeVibrateValue instanceof Boolean) {
								vibrateValue = (Boolean)automaticSilentModeVibrateValue;
							}

							boolean automaticSilentModeVibrate = true;
							if (vibrateValue != null) {
								automaticSilentModeVibrate = vibrateValue;
							}

							Object silentSwitchFeedbackValue = argumentsMap.get("silentSwitchFeedback");
							String feedback = null;
							if (silentSwitchFeedbackValue instanceof String) {
								feedback = (String)silentSwitchFeedbackValue;
							}

							String silentSwitchFeedback = feedback;
							if (feedback == null) {
								silentSwitchFeedback = "none";
							}

							// The shared instance receives the parsed events together with the
							// settings. result.success(null) is called only if updateSettings
							// returns normally.
							automation.updateSettings(
								automationContext,
								destination,
								mode,
								automaticSilentModeEnabled,
								automaticSilentModeVibrate,
								silentSwitchFeedback
							);
							result.success(null);
						} catch (RuntimeException e) {
							String message = e.getMessage();
							String error = message;
							if (message == null) {
								error = "Prayer automation could not be scheduled.";
							}

							result.error("PRAYER_AUTOMATION_FAILED", error, null);
						}

						return;
					case 476547271:
						if (!method.equals("cancelAll")) {
							break;
						}

						// Holding the monitor of PrayerAutomation.instance stops other code that
						// locks the same object from interleaving with the four steps: saving
						// default settings, cancelling alarms, cancelling notification 9250, and
						// restoring the ringer mode.
						synchronized (PrayerAutomation.instance) {
							automationContext.getClass();
							PrayerAutomation.saveSettings(automationContext, CollectionsKt.emptyList(), "off", false, true, "none");
							PrayerAutomation.cancelScheduledAlarms(automationContext);
							automationContext.getSystemService(NotificationManager.class).cancel(9250);
							PrayerAutomation.restoreRingerMode(automationContext);
						}

						result.success(null);
						return;
					case 1255276901:
						if (!method.equals("requestPolicyAccess")) {
							break;
						}

						// The reply is sent as soon as the settings screen is launched, without
						// waiting for the user to grant access.
						Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						automationContext.startActivity(intent);
						result.success(null);
						return;
					default:
						break;
				}

				result.notImplemented();
				return;
			case 3:
				Context policyContext = this.activity;
				int ignore3 = MainActivity.DEFAULT_FLAG;
				call.getClass();
				String policyMethod = call.method;
				// Supports the same two policy commands as kind 2, without scheduling or
				// cancelling.
				if (policyMethod.equals("hasPolicyAccess")) {
					PrayerAutomation policyAutomation = PrayerAutomation.instance;
					Boolean hasAccess = PrayerAutomation.isDndAccessGranted(policyContext);
					result.success(hasAccess);
				} else if (policyMethod.equals("requestPolicyAccess")) {
					Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					policyContext.startActivity(intent);
					result.success(null);
				} else {
					result.notImplemented();
				}

				return;
			default:
				Context compassContext = this.activity;
				int ignore4 = MainActivity.DEFAULT_FLAG;
				call.getClass();
				if (call.method.equals("hasCompass")) {
					// Sensor types 11, 2 and 1 are the rotation vector, magnetic field and
					// accelerometer. Each lookup yields null if the service is missing or is not a
					// SensorManager.
					Object systemService = compassContext.getSystemService("sensor");
					SensorManager sensorManager = null;
					if (systemService instanceof SensorManager) {
						sensorManager = (SensorManager)systemService;
					}

					Sensor rotationSensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) : null;
					Sensor geomagneticSensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) : null;
					Sensor accelerometerSensor = null;
					if (sensorManager != null) {
						accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
					}

					// Rotation vector alone, or magnetometer plus accelerometer, is enough for a compass.
					if (rotationSensor == null && (geomagneticSensor == null || accelerometerSensor == null)) {
						// hasCompass starts true and only this line clears it. A device with a
						// magnetometer and accelerometer but no rotation vector still reports
						// true.
						hasCompass = false;
					}

					result.success(hasCompass);
				} else {
					result.notImplemented();
				}
		}
	}
}
