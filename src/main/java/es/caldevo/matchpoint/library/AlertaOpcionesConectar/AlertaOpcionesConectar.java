/*
 * Shows a bottom panel of connection options over the activity's content view, sliding it up on
 * show and down on hide. The constructor inflates the layout without attaching it and wires each
 * option to hide the panel and report a numeric choice to the callback. It also wires both close
 * controls and the dim overlay to hide only. show attaches the overlay to the content view, and
 * hide detaches it once its slide-down animation ends.
 */
package es.caldevo.matchpoint.library.AlertaOpcionesConectar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import es.caldevo.matchpoint.appclient.hebron.R;

public class AlertaOpcionesConectar {

    private Activity actividad;
    private ViewGroup parent;
    private View overlayView;
    private RelativeLayout bottomView;
    private OnOpcionsConectarSeleccionada callBack; //0 buscarPorCodigo , 1 buscarPorQR, 2 buscarPorNombre


    public AlertaOpcionesConectar(Activity act, int numeroIntentos, final OnOpcionsConectarSeleccionada onOpcionsConectarSeleccionada){
        this.actividad = act;
        parent = actividad.findViewById(android.R.id.content);
        // attachToRoot is false, so the overlay only gets parent's layout params here; it is not
        // added to the screen until show calls addView.
        overlayView = LayoutInflater.from(act).inflate(R.layout.layout_alerta_opciones_conectar, parent, false);
        this.bottomView =  overlayView.findViewById(R.id.AlertaOpcionesConectar_view);
        callBack = onOpcionsConectarSeleccionada;
        //opciones de conexión:
        final LinearLayout layoutBuscarPorCodigo = overlayView.findViewById(R.id.AlertaOpcionesConectar_linearLayoutBuscarPorCodigo);
        final LinearLayout layoutBuscarPorQR = overlayView.findViewById(R.id.AlertaOpcionesConectar_linearLayoutBuscarPorQR);
        final LinearLayout layoutBuscarPorNombre = overlayView.findViewById(R.id.AlertaOpcionesConectar_linearLayoutBuscarPorNombre);

        // The name-search option appears only after more than three attempts: 4 shows it, while 3
        // or fewer leaves it GONE so it takes no space.
        if(numeroIntentos>3)
            layoutBuscarPorNombre.setVisibility(RelativeLayout.VISIBLE);
        else
            layoutBuscarPorNombre.setVisibility(RelativeLayout.GONE);

        //parametros para los redondeos de las esquinas:
        float radius = act.getResources().getDimension(R.dimen.radio_button_conner_radius);
        GradientDrawable shape =  new GradientDrawable();
        shape.setCornerRadii(new float[] { radius, radius, radius, radius,radius, radius, radius, radius });


        layoutBuscarPorCodigo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // hide only starts the slide-down, so the callback below runs right away, before
                // the animation finishes and before the overlay is removed.
                hide();
                onOpcionsConectarSeleccionada.onOpcionSeleccionada(0);
            }
            });

        layoutBuscarPorQR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hide();
                onOpcionsConectarSeleccionada.onOpcionSeleccionada(1);
            }
        });

        layoutBuscarPorNombre.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hide();
                onOpcionsConectarSeleccionada.onOpcionSeleccionada(2);
            }
        });

        overlayView.findViewById(R.id.AlertaOpcionesConectar_linearLayoutCerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        overlayView.findViewById(R.id.AlertaOpcionesConectar_boton_cerrar).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hide();
            }
        });
        // Tapping the dim area around the panel also closes it.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        overlayView.setClickable(true);
        // Making the panel clickable makes it consume taps on its empty areas, so they do not fall
        // through to the overlay and close it.
        bottomView.setClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //Esto solo es necesario si la versión de Android es lolipop o superior
            bottomView.setClipToOutline(true);
            //Redondea solo las esquinas superiores extendiendo el contorno por debajo de la vista
            bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rounded rect reaches 40 px below the view's bottom, so its lower rounded
                    // corners fall outside the view and only the top two corners are clipped with
                    // radius 40.
                    outline.setRoundRect(0, 0,  view.getWidth(), view.getHeight()+40,40);
                }
            });
        }




    }

    public void show() {

            overlayView.setVisibility(View.INVISIBLE);
            // The overlay is added invisible so the panel can be measured and moved off screen
            // before the user sees it.
            parent.addView(overlayView);

        // Posting defers the work until after layout, when getHeight returns the measured height
        // instead of 0.
        bottomView.post(new Runnable() {
            @Override
            public void run() {
                // The panel starts its own height plus 50 px below its resting place, fully
                // hidden, then animates to 0 over 400 ms.
                bottomView.setTranslationY(bottomView.getHeight()+50);
                overlayView.setVisibility(View.VISIBLE);
                bottomView.animate()
                        .translationY(0)
                        .setDuration(400)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        }).start();
            }
        });
    }

    public void hide() {

        // Slides down by exactly the panel height, which is enough to move it fully below its
        // resting position.
        bottomView.animate()
                .translationY(bottomView.getHeight())
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removing the overlay only after the animation lets the slide-down stay
                        // visible; show can then add it again.
                        parent.removeView(overlayView);

                    }
                }).start();
    }


}
