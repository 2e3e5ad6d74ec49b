/*
 * Maps the app's data-binding layouts to their binding classes for androidx data binding. A layout
 * resource id is first turned into a small internal index through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then checks the root view's tag against the expected "layout/<name>_0" string
 * before it constructs the matching binding. getLayoutId works in the reverse direction, from such
 * a tag back to the resource id, and convertBrIdToString turns a BR variable id into its name.
 * collectDependencies returns the mappers of two libraries, so lookups can cover layouts not
 * listed here.
 */
package uk.co.peldaria.talkinganimals.singingpet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.peldaria.talkinganimals.singingpet.databinding.DialogDiscardBindingImpl;
import uk.co.peldaria.talkinganimals.singingpet.databinding.DialogExitBindingImpl;
import uk.co.peldaria.talkinganimals.singingpet.databinding.DialogGalleryCameraBindingImpl;
import uk.co.peldaria.talkinganimals.singingpet.databinding.FragmentAnimalListBindingImpl;
import uk.co.peldaria.talkinganimals.singingpet.databinding.FragmentDotBindingImpl;
import uk.co.peldaria.talkinganimals.singingpet.databinding.FragmentHomeBindingImpl;
import uk.co.peldaria.talkinganimals.singingpet.databinding.FragmentProcessSingingBindingImpl;
import uk.co.peldaria.talkinganimals.singingpet.databinding.FragmentSettingsBindingImpl;
import uk.co.peldaria.talkinganimals.singingpet.databinding.ItemHomeBindingImpl;
import uk.co.peldaria.talkinganimals.singingpet.databinding.ItemImageBindingImpl;
import uk.co.peldaria.talkinganimals.singingpet.databinding.ItemProcessMusicBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal indexes 1 to 11 are local to this mapper. The value 0 is left free because
     * SparseIntArray.get returns 0 for an unknown key, and getDataBinder reads that 0 as a layout
     * it does not handle.
     */
    private static final int LAYOUT_DIALOGDISCARD = 1;
    private static final int LAYOUT_DIALOGEXIT = 2;
    private static final int LAYOUT_DIALOGGALLERYCAMERA = 3;
    private static final int LAYOUT_FRAGMENTANIMALLIST = 4;
    private static final int LAYOUT_FRAGMENTDOT = 5;
    private static final int LAYOUT_FRAGMENTHOME = 6;
    private static final int LAYOUT_FRAGMENTPROCESSSINGING = 7;
    private static final int LAYOUT_FRAGMENTSETTINGS = 8;
    private static final int LAYOUT_ITEMHOME = 9;
    private static final int LAYOUT_ITEMIMAGE = 10;
    private static final int LAYOUT_ITEMPROCESSMUSIC = 11;
    /**
     * The initial capacity reuses the value 11, which equals the number of layouts put into the
     * table below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(LAYOUT_ITEMPROCESSMUSIC);

    static {
        // Keys are R.layout resource ids and values are the internal indexes. Each of the eleven
        // layouts appears once, and each index gets its own case in getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_discard, LAYOUT_DIALOGDISCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit, LAYOUT_DIALOGEXIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gallery_camera, LAYOUT_DIALOGGALLERYCAMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_animal_list, LAYOUT_FRAGMENTANIMALLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dot, LAYOUT_FRAGMENTDOT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_process_singing, LAYOUT_FRAGMENTPROCESSSINGING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home, LAYOUT_ITEMHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_process_music, LAYOUT_ITEMPROCESSMUSIC);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId yields the default 0, so the check below returns null instead of
        // throwing.
        int id = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (id <= 0) {
            return null;
        }
        // For a known layout, a view without a tag is an error and throws. An unknown layout id,
        // by contrast, only returns null.
        Object objTag = view.getTag();
        if (objTag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only the single tag for its own layout, and any other tag throws
        // IllegalArgumentException naming the layout and the tag received. For example,
        // R.layout.item_home maps to 9, and a view tagged "layout/item_home_0" produces an
        // ItemHomeBindingImpl.
        switch (id) {
            case LAYOUT_DIALOGDISCARD /* 1 */:
                // Calling equals on the literal means a tag that is not a String simply fails the
                // match and reaches the throw, rather than failing on a cast.
                if ("layout/dialog_discard_0".equals(objTag)) {
                    return new DialogDiscardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_discard is invalid. Received: " + objTag);
            case LAYOUT_DIALOGEXIT /* 2 */:
                if ("layout/dialog_exit_0".equals(objTag)) {
                    return new DialogExitBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_exit is invalid. Received: " + objTag);
            case LAYOUT_DIALOGGALLERYCAMERA /* 3 */:
                if ("layout/dialog_gallery_camera_0".equals(objTag)) {
                    return new DialogGalleryCameraBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_gallery_camera is invalid. Received: " + objTag);
            case LAYOUT_FRAGMENTANIMALLIST /* 4 */:
                if ("layout/fragment_animal_list_0".equals(objTag)) {
                    return new FragmentAnimalListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_animal_list is invalid. Received: " + objTag);
            case LAYOUT_FRAGMENTDOT /* 5 */:
                if ("layout/fragment_dot_0".equals(objTag)) {
                    return new FragmentDotBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_dot is invalid. Received: " + objTag);
            case LAYOUT_FRAGMENTHOME /* 6 */:
                if ("layout/fragment_home_0".equals(objTag)) {
                    return new FragmentHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + objTag);
            case LAYOUT_FRAGMENTPROCESSSINGING /* 7 */:
                if ("layout/fragment_process_singing_0".equals(objTag)) {
                    return new FragmentProcessSingingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_process_singing is invalid. Received: " + objTag);
            case LAYOUT_FRAGMENTSETTINGS /* 8 */:
                if ("layout/fragment_settings_0".equals(objTag)) {
                    return new FragmentSettingsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + objTag);
            case LAYOUT_ITEMHOME /* 9 */:
                if ("layout/item_home_0".equals(objTag)) {
                    return new ItemHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_home is invalid. Received: " + objTag);
            case LAYOUT_ITEMIMAGE /* 10 */:
                if ("layout/item_image_0".equals(objTag)) {
                    return new ItemImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + objTag);
            case LAYOUT_ITEMPROCESSMUSIC /* 11 */:
                if ("layout/item_process_music_0".equals(objTag)) {
                    return new ItemProcessMusicBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_process_music is invalid. Received: " + objTag);
            // Every index the table holds has a case above that ends in return or throw. Only an
            // index outside 1 to 11 could get here and return null.
            default:
                break;
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // This form never constructs a binding. It returns null for a null or empty array, for an
        // unknown layout, or when the first view has a tag. It throws only when a known layout's
        // first view has no tag. Only views[0] is inspected.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer num;
        // The lookup runs only after the null check, through short-circuit evaluation. A null tag
        // or one missing from LayoutTagMap gives 0 as the not-found value, while
        // "layout/fragment_dot_0" gives R.layout.fragment_dot.
        if (tag == null || (num = LayoutTagMap.layoutIdByTag.get(tag)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry. Ids 0 to 10 have names, with 0
        // being "_all", so any id below 0 or above 10 gives null.
        return BrIdMap.brNames.get(localId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // The capacity is the value 2, matching the two mappers added below. A new list and new
        // mapper instances are built on every call.
        ArrayList arrayList = new ArrayList(LAYOUT_DIALOGEXIT);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.rate.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Holds binding-variable names by BR id. The layout constants serve here only as the numbers 1
     * to 10, so id 3 is "homeItem" whichever layout uses it. As a nested class, its static block
     * runs when brNames is first read, not when the outer class loads.
     */
    private static class BrIdMap {
        static final SparseArray<String> brNames;

        static {
            // Capacity 11 matches the eleven names put below, for ids 0 through 10.
            SparseArray<String> sparseArray = new SparseArray<>(DataBinderMapperImpl.LAYOUT_ITEMPROCESSMUSIC);
            brNames = sparseArray;
            sparseArray.put(0, "_all");
            brNames.put(DataBinderMapperImpl.LAYOUT_DIALOGDISCARD, "dialog");
            brNames.put(DataBinderMapperImpl.LAYOUT_DIALOGEXIT, "fragment");
            brNames.put(DataBinderMapperImpl.LAYOUT_DIALOGGALLERYCAMERA, "homeItem");
            brNames.put(DataBinderMapperImpl.LAYOUT_FRAGMENTANIMALLIST, "imagesModel");
            brNames.put(DataBinderMapperImpl.LAYOUT_FRAGMENTDOT, "listener");
            brNames.put(DataBinderMapperImpl.LAYOUT_FRAGMENTHOME, "musicModel");
            brNames.put(DataBinderMapperImpl.LAYOUT_FRAGMENTPROCESSSINGING, "networkViewModel");
            brNames.put(DataBinderMapperImpl.LAYOUT_FRAGMENTSETTINGS, "playingModel");
            brNames.put(DataBinderMapperImpl.LAYOUT_ITEMHOME, "processViewModel");
            brNames.put(DataBinderMapperImpl.LAYOUT_ITEMIMAGE, "selectedMusicModel");
        }
    }

    /**
     * The reverse of the switch in getDataBinder: each tag string that getDataBinder accepts maps
     * back to its R.layout id. Like BrIdMap, it is initialized only when getLayoutId first reads
     * it.
     */
    private static class LayoutTagMap {
        static final HashMap<String, Integer> layoutIdByTag;

        static {
            // These eleven tags must stay identical to the strings tested in getDataBinder's
            // cases. Otherwise getLayoutId could return a layout id whose view getDataBinder then
            // rejects.
            HashMap<String, Integer> map = new HashMap<>(DataBinderMapperImpl.LAYOUT_ITEMPROCESSMUSIC);
            layoutIdByTag = map;
            map.put("layout/dialog_discard_0", Integer.valueOf(R.layout.dialog_discard));
            layoutIdByTag.put("layout/dialog_exit_0", Integer.valueOf(R.layout.dialog_exit));
            layoutIdByTag.put("layout/dialog_gallery_camera_0", Integer.valueOf(R.layout.dialog_gallery_camera));
            layoutIdByTag.put("layout/fragment_animal_list_0", Integer.valueOf(R.layout.fragment_animal_list));
            layoutIdByTag.put("layout/fragment_dot_0", Integer.valueOf(R.layout.fragment_dot));
            layoutIdByTag.put("layout/fragment_home_0", Integer.valueOf(R.layout.fragment_home));
            layoutIdByTag.put("layout/fragment_process_singing_0", Integer.valueOf(R.layout.fragment_process_singing));
            layoutIdByTag.put("layout/fragment_settings_0", Integer.valueOf(R.layout.fragment_settings));
            layoutIdByTag.put("layout/item_home_0", Integer.valueOf(R.layout.item_home));
            layoutIdByTag.put("layout/item_image_0", Integer.valueOf(R.layout.item_image));
            layoutIdByTag.put("layout/item_process_music_0", Integer.valueOf(R.layout.item_process_music));
        }
    }
}
