/*
 * Drives AlertaOpcionesConectar under Robolectric on a bare activity. Each test builds a sheet and
 * calls show(), then advances the main looper one second so the entry animation runs. It then
 * clicks or touches views and checks whether the sheet view is still attached to the activity.
 * Chosen options reach the shared opciones list through the callback, so assertions see the exact
 * order of reported indexes. Every interaction is followed by idling the looper so that posted
 * removals finish before checks.
 */
package es.caldevo.matchpoint.library.AlertaOpcionesConectar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import es.caldevo.matchpoint.appclient.hebron.R;

@RunWith(RobolectricTestRunner.class)
public class AlertaOpcionesConectarTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Collects every index the sheets report, in order, and stays empty when a dismissal reports
     * nothing.
     */
    private final List<Integer> opciones = new ArrayList<>();

    @Test
    public void showSlidesTheSheetUpOverTheContentViewAndOffersTheNameAboveThreeAttempts() {
        new AlertaOpcionesConectar(activity, 3, opciones::add).show();
        View sheet = activity.findViewById(R.id.AlertaOpcionesConectar_view);
        View overlay = (View) sheet.getParent();
        // Before the looper runs, the overlay is still hidden; one second of idling completes the
        // slide-in and leaves the sheet at translation zero.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(0f, sheet.getTranslationY(), 0f);
        // The second constructor argument gates the name row: 3 hides it here, while 4 shows it
        // below.
        assertEquals(View.GONE, activity.findViewById(R.id.AlertaOpcionesConectar_linearLayoutBuscarPorNombre).getVisibility());

        // A fresh activity keeps findViewById from returning the first sheet's row, which is still
        // attached.
        Activity otra = Robolectric.buildActivity(Activity.class).setup().get();
        new AlertaOpcionesConectar(otra, 4, opciones::add).show();
        assertEquals(View.VISIBLE, otra.findViewById(R.id.AlertaOpcionesConectar_linearLayoutBuscarPorNombre).getVisibility());
    }

    @Test
    public void tappingAnOptionRemovesTheSheetAndReportsIt() {
        pulsarYComprobarQueSeCierra(R.id.AlertaOpcionesConectar_linearLayoutBuscarPorCodigo);
        pulsarYComprobarQueSeCierra(R.id.AlertaOpcionesConectar_linearLayoutBuscarPorQR);
        pulsarYComprobarQueSeCierra(R.id.AlertaOpcionesConectar_linearLayoutBuscarPorNombre);
        assertEquals(Arrays.asList(0, 1, 2), opciones);
    }

    @Test
    public void closeRowCloseButtonAndDimmedAreaDismissWithoutReportingButTheSheetItselfDoesNot() {
        pulsarYComprobarQueSeCierra(R.id.AlertaOpcionesConectar_linearLayoutCerrar);
        pulsarYComprobarQueSeCierra(R.id.AlertaOpcionesConectar_boton_cerrar);

        new AlertaOpcionesConectar(activity, 4, opciones::add).show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View sheet = activity.findViewById(R.id.AlertaOpcionesConectar_view);
        View overlay = (View) sheet.getParent();
        // A touch one pixel inside the sheet's top edge lands on the sheet and must not dismiss; a
        // touch at (1, 1) hits the dimmed overlay and does.
        tocar(overlay, 1, sheet.getTop() + 1);
        assertNotNull(activity.findViewById(R.id.AlertaOpcionesConectar_view));
        tocar(overlay, 1, 1);
        assertNull(activity.findViewById(R.id.AlertaOpcionesConectar_view));
        assertTrue(opciones.isEmpty());
    }

    /**
     * Uses 4 so that the name row is visible, clicks the given view and asserts that the sheet
     * view was detached.
     */
    private void pulsarYComprobarQueSeCierra(int id) {
        new AlertaOpcionesConectar(activity, 4, opciones::add).show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(activity.findViewById(R.id.AlertaOpcionesConectar_view));
    }

    /**
     * Sends DOWN then UP at the same point and time, forming a tap, then drains the looper so any
     * dismissal completes.
     */
    private static void tocar(View view, float x, float y) {
        long ahora = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(ahora, ahora, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(ahora, ahora, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
