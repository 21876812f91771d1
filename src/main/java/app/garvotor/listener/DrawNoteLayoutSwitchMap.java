/*
 * Holds a lookup table that turns each DrawNoteLayoutType constant into a case number from 1 to
 * 17, indexed by the constant's ordinal. The static block fills the table once, when the class is
 * first loaded. Code that branches on a layout type can read the case number instead of depending
 * on the ordinal values directly. Each assignment sits in its own try block, so a constant that no
 * longer exists leaves only its own slot unset and does not stop initialization.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

/**
 * DrawNoteLayoutType 的 switch 映射表
 */
public class DrawNoteLayoutSwitchMap {
    /**
     * The array is sized to the enum's number of constants, so every ordinal is a valid index;
     * slots not assigned below keep the default 0, which matches none of the case numbers.
     */
    public static final int[] $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType = new int[DrawNoteModelImpl.DrawNoteLayoutType.values().length];

    static {
        // A NoSuchFieldError here is swallowed, so a missing constant leaves its slot at 0 while
        // the following entries are still filled.
        try {
            // Example: if OPEN_STROKE_SETTING has ordinal 3, index 3 of the table holds 1, and
            // looking the constant up by its ordinal returns 1.
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.OPEN_STROKE_SETTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.SELECTED_STROKE_WIDTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.SELECTED_STROKE_COLOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.OPEN_ERASER_SETTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow the order of this listing, not the enum's ordinals, so
            // reordering the enum's constants does not change the number each one maps to.
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.HIDE_ALL_SETTINGS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.SELECTED_ERASER_SIZE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.OPEN_MORE_SETTING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.OPEN_PHOTO_ALBUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.OPEN_CAMERA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.OPEN_CHARACTER_EDITOR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.CLOSE_CHARACTER_EDITOR.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.OPEN_HAND_WRITING_SETTING.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.CLOSE_HAND_WRITING_SETTING.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.OPEN_HAND_WRITING_BRUSH_SETTING.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.OPEN_HAND_WRITING_OBJECT_SETTING.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.SELECTED_HAND_WRITING_STROKE_WIDTH.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        // The last entry maps SELECTED_HAND_WRITING_STROKE_COLOR to 17; any enum constant not
        // listed in this block reads as 0.
        try {
            $SwitchMap$com$selnevio$garvotor$activity$model$DrawNoteModelImpl$DrawNoteLayoutType[DrawNoteModelImpl.DrawNoteLayoutType.SELECTED_HAND_WRITING_STROKE_COLOR.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
    }
}
