/*
 * Tests CrashReporter with the real file store and an HTTP CrashCollector. CrashReporter keeps its
 * install state in static fields and replaces the default uncaught-exception handler, so each test
 * clears those fields and stored reports first and restores the handler afterwards. Port 0 lets
 * the collector take any free port, and endpoint builds the URL from the address it bound.
 */
package com.ogury.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import crashcollector.CrashCollector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

  Context context = RuntimeEnvironment.getApplication();
  SdkInfo sdkInfo = new SdkInfo("crash-test-sdk", "2.0");
  Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

  @Before
  public void uninstall() throws Exception {
    // The fields are private, so reflection resets installed to false and crashFileStore to null.
    for (String name : new String[] {"installed", "crashFileStore"}) {
      Field field = CrashReporter.class.getDeclaredField(name);
      field.setAccessible(true);
      field.set(null, name.equals("installed") ? false : null);
    }
    for (File report : reports()) {
      report.delete();
    }
  }

  @After
  public void restoreHandler() {
    Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
  }

  File[] reports() {
    File[] files = new File(context.getFilesDir(), "crashes").listFiles();
    return files == null ? new File[0] : files;
  }

  static String endpoint(CrashCollector collector) {
    return "http://" + collector.server.getAddress().getHostString() + ":"
        + collector.server.getAddress().getPort() + "/crashes";
  }

  @Test
  public void recordThrowableBeforeInstallWritesNothing() {
    // Before install there is no file store, so nothing is written.
    CrashReporter.recordThrowable(new IllegalStateException("early"));
    assertEquals(0, reports().length);
  }

  @Test
  public void recordedReportIsSentAtTheNextInstallAndRemoved() throws Exception {
    // An endpoint that can't be reached keeps the report until the next install.
    CrashReporter.install(context, sdkInfo, new CrashConfig("", "key"));
    CrashReporter.recordThrowable(new IllegalStateException("recorded"));
    File[] written = reports();
    assertEquals(1, written.length);
    String report = new String(Files.readAllBytes(written[0].toPath()));
    assertTrue(report, report.contains("recorded") && report.contains("crash-test-sdk"));

    CrashCollector collector = new CrashCollector(0, "key");
    try {
      CrashReporter.install(context, sdkInfo, new CrashConfig(endpoint(collector), "key"));
      assertEquals(endpoint(collector), new CrashSettingsStore(context).getConfig());
      // Polls for up to 10 s (200 × 50 ms), stopping once the collector has a report and no file
      // is left, because the send does not finish inside install.
      for (int i = 0; i < 200 && (collector.reports.isEmpty() || reports().length > 0); i++) {
        Thread.sleep(50);
      }
    } finally {
      collector.stop();
    }
    assertEquals(0, reports().length);
    String received = collector.reports.get(0);
    // "model" shows that the device block was added at send time to the stored report.
    assertTrue(received, received.contains("recorded") && received.contains("app.core")
        && received.contains("crash-test-sdk") && received.contains("model"));
  }

  @Test
  public void uncaughtExceptionIsWrittenThenHandedToThePreviousHandlerOnce() {
    Throwable[] handed = new Throwable[2];
    // Stores the first throwable in slot 0 and any later one in slot 1, so a double hand-off would
    // fill slot 1.
    Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
      handed[handed[0] == null ? 0 : 1] = throwable;
    });
    CrashReporter.install(context, sdkInfo, new CrashConfig("", "key"));
    // A second install must not chain the reporter's handler onto itself; one crash still gives
    // one report and one hand-off.
    CrashReporter.install(context, sdkInfo, new CrashConfig("", "key"));
    RuntimeException crash = new RuntimeException("uncaught");
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
    assertSame(crash, handed[0]);
    assertEquals(null, handed[1]);
    assertEquals(1, reports().length);
  }

  @Test
  public void refusedOrUnsentReportStays() throws Exception {
    // The collector expects "other-key", so a send with "key" is refused. After stop, the next
    // send cannot connect. The file survives both.
    CrashCollector collector = new CrashCollector(0, "other-key");
    DeviceInfoCollector deviceInfo = new DeviceInfoCollector(context);
    deviceInfo.setup(endpoint(collector), "key");
    CrashFileStore store =
        new CrashFileStore(context, new SdkInfoWrapper(sdkInfo), new CrashSettingsStore(context));
    store.write(new RuntimeException("refused"));
    CrashWatcher watcher = new CrashWatcher(store, deviceInfo);
    watcher.sendAll();
    collector.stop();
    watcher.sendAll();
    assertEquals(1, reports().length);
    assertTrue(collector.reports.isEmpty());
  }
}
