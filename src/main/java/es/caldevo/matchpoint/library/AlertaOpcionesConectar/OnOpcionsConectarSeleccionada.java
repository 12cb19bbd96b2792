/*
 * Callback contract through which the connect-options sheet reports the user's choice.
 */
package es.caldevo.matchpoint.library.AlertaOpcionesConectar;

/**
 * Receives the connect option picked in AlertaOpcionesConectar: 0 code, 1 QR, 2 name.
 */
public interface OnOpcionsConectarSeleccionada {

    void onOpcionSeleccionada(int opcion);
}
