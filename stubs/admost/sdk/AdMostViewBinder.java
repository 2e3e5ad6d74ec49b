// Stands in for the AdMost SDK's native-ad binder (not served). Here: names the layout AdMostView
// inflates for a native ad and the views in it that get the ad's content.
package admost.sdk;

public class AdMostViewBinder {
    final int layoutId;
    final int[] textIds;
    final int[] imageIds;
    final int callToActionId;

    private AdMostViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        textIds = new int[]{builder.titleId, builder.textId, builder.callToActionId, builder.attributionId};
        imageIds = new int[]{builder.iconImageId, builder.mainImageId, builder.backImageId, builder.privacyIconId};
        callToActionId = builder.callToActionId;
    }

    public static class Builder {
        private final int layoutId;
        private int iconImageId, titleId, callToActionId, textId, attributionId, mainImageId, backImageId, privacyIconId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder textId(int id) {
            textId = id;
            return this;
        }

        public Builder attributionId(int id) {
            attributionId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mainImageId = id;
            return this;
        }

        public Builder backImageId(int id) {
            backImageId = id;
            return this;
        }

        public Builder privacyIconId(int id) {
            privacyIconId = id;
            return this;
        }

        // The placeholder has no rounded images to draw, so the mode changes nothing here.
        public Builder isRoundedMode(boolean rounded) {
            return this;
        }

        public AdMostViewBinder build() {
            return new AdMostViewBinder(this);
        }
    }
}
