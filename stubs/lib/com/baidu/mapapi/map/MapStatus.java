// Stand-in for com.baidu.mapapi.map.MapStatus of Baidu's map SDK, not the real SDK.
// As in the SDK, a value left unset in the Builder keeps the map's current value when applied.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final float overlook;

    MapStatus(LatLng target, float zoom, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
    }

    /** 用 update 中设定了的值覆盖本状态，缩放级别限制在 3..21 */
    MapStatus Merge(MapStatus update) {
        LatLng newTarget = update.target != null ? update.target : target;
        float newZoom = Float.isNaN(update.zoom) ? zoom : Math.max(3f, Math.min(21f, update.zoom));
        float newOverlook = Float.isNaN(update.overlook) ? overlook : update.overlook;
        return new MapStatus(newTarget, newZoom, newOverlook);
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom + ", overlook: " + overlook;
    }

    public static final class Builder {

        private LatLng m_Target = null;
        private float fZoom = Float.NaN;
        private float fOverlook = Float.NaN;

        public Builder() {
        }

        public Builder target(LatLng target) {
            m_Target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            fZoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            fOverlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(m_Target, fZoom, fOverlook);
        }
    }
}
