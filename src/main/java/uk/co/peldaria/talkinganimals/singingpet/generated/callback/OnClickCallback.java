/*
 * Turns a View click into a call on a shared handler, tagged with an int id, so one handler object
 * can tell apart clicks from several views.
 */
package uk.co.peldaria.talkinganimals.singingpet.generated.callback;

public final class OnClickCallback implements android.view.View.OnClickListener {
    final ClickCallbackHandler handler;
    final int callbackId;
    public OnClickCallback(ClickCallbackHandler handler, int callbackId) {
        this.handler = handler;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(android.view.View view) {
        // The id given at construction is passed along with the clicked view, and the handler
        // chooses what to do by that id.
        this.handler._internalCallbackOnClick(this.callbackId, view);
    }

    public interface ClickCallbackHandler {
        void _internalCallbackOnClick(int callbackId, android.view.View view);
    }
}
