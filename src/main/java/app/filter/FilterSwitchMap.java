/*
 * Builds a fixed lookup table that gives each listed Filters constant a case number from 1 to 18,
 * filled once in a static initializer when the class first loads. The table is indexed by ordinal,
 * so a switch over a filter gets the same case number even if the enum's declaration order
 * changes.
 */
package app.filter;

import com.selnevio.camerarecorder.widget.Filters;

// Maps each filter's ordinal to the case index used when switching over filters.
public class FilterSwitchMap {

    /**
     * Sized by the enum's current constant count; a slot not assigned below keeps 0, which matches
     * none of the numbered cases.
     */
    public static final int[] $SwitchMap$com$selnevio$camerarecorder$widget$Filters = new int[Filters.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the loaded Filters class
        // raises NoSuchFieldError only for that entry, leaving its slot at 0 while the other
        // entries are still filled.
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.BILATERAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // For example, if BOX_BLUR has ordinal 1, slot 1 holds 2, so looking up BOX_BLUR
            // yields case 2.
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.BOX_BLUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.BULGE_DISTORTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.CGA_COLOR_SPACE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.GAUSSIAN_BLUR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.GLAY_SCALE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.INVERT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.LOOKUP_TABLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.MONOCHROME.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.OVERLAY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.SEPIA.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.SHARPEN.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.SPHERE_REFRACTION.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.TONE_CURVE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.TONE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.VIGNETTE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.WEAKPIXELINCLUSION.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            // FILTER_GROUP takes the last number, 18; a new Filters constant needs its own guarded
            // assignment here to get a nonzero case.
            $SwitchMap$com$selnevio$camerarecorder$widget$Filters[Filters.FILTER_GROUP.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
    }
}
