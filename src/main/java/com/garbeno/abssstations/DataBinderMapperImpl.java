/*
 * Resolves data binding classes for the app's layouts. A layout resource id is first turned into a
 * local number from 1 to 23 by layoutIds. getDataBinder then reads the root view's tag, a string
 * naming the resource folder and layout, to pick the binding class, so the default and layout-land
 * variants of one layout can get different bindings. getLayoutId goes the other way, from a tag to
 * a layout id through tagIds. collectDependencies adds the data binding library's base adapters
 * mapper alongside this one, and unknown layouts or tags give null or 0 instead of an error.
 */
package com.garbeno.abssstations;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.binding.DrawerMenuBinding;
import com.garbeno.abssstations.binding.EmailFieldBindingImpl;
import com.garbeno.abssstations.binding.FragmentInfoBinding;
import com.garbeno.abssstations.binding.FragmentMoreBinding;
import com.garbeno.abssstations.binding.FragmentSendEmailFieldsBindingImpl;
import com.garbeno.abssstations.binding.FragmentStationsBinding;
import com.garbeno.abssstations.binding.FragmentVideoMainBinding;
import com.garbeno.abssstations.binding.HomeMediaBinding;
import com.garbeno.abssstations.binding.HomeWithVideoFragmentBindingImpl;
import com.garbeno.abssstations.binding.InfoContactBinding;
import com.garbeno.abssstations.binding.InfoImageBinding;
import com.garbeno.abssstations.binding.InfoTextFrameBinding;
import com.garbeno.abssstations.binding.InfoTextViewBinding;
import com.garbeno.abssstations.binding.ItemMoreBinding;
import com.garbeno.abssstations.binding.MainBindingImpl;
import com.garbeno.abssstations.binding.MainDrawerBinding;
import com.garbeno.abssstations.binding.MainRelativeBindingImpl;
import com.garbeno.abssstations.binding.MenuFragmentBinding;
import com.garbeno.abssstations.binding.SideMenuItemBinding;
import com.garbeno.abssstations.binding.StationRowBinding;
import com.garbeno.abssstations.binding.TopBarLabelsBindingImpl;
import com.garbeno.abssstations.binding.TopBarLeftViewBinding;
import com.garbeno.abssstations.binding.TopBarLiveBinding;
import com.garbeno.abssstations.binding.TopBarRightViewBinding;
import com.garbeno.abssstations.binding.VideoOnlyBindingImpl;
import com.garbeno.abssstations.binding.WebViewFragmentBinding;
import com.garbeno.positivalux.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookups read two static tables filled once when the class loads, so instances carry no state
 * of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Capacity matches the 23 entries below; each layout maps to a case number used by the switch
     * in getDataBinder().
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(23);

    static {
        // Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, and
        // getDataBinder treats 0 as a layout this mapper does not handle.
        layoutIds.put(R.layout.activity_main, 1);
        layoutIds.put(R.layout.activity_side_menu, 2);
        layoutIds.put(R.layout.activity_single_main, 3);
        layoutIds.put(R.layout.email_field, 4);
        layoutIds.put(R.layout.fragment_info, 5);
        layoutIds.put(R.layout.fragment_more, 6);
        layoutIds.put(R.layout.fragment_send_email_fields, 7);
        layoutIds.put(R.layout.fragment_stations, 8);
        layoutIds.put(R.layout.fragment_video_main, 9);
        layoutIds.put(R.layout.home_bolivia_fragment, 10);
        layoutIds.put(R.layout.home_fragment, 11);
        layoutIds.put(R.layout.home_single_fragment, 12);
        layoutIds.put(R.layout.home_with_video_fragment, 13);
        layoutIds.put(R.layout.info_text_view, 14);
        layoutIds.put(R.layout.item_info_contact, 15);
        layoutIds.put(R.layout.item_info_image, 16);
        layoutIds.put(R.layout.item_more, 17);
        layoutIds.put(R.layout.side_menu_item, 18);
        layoutIds.put(R.layout.station_row, 19);
        layoutIds.put(R.layout.top_bar_labels, 20);
        layoutIds.put(R.layout.top_bar_left_view, 21);
        layoutIds.put(R.layout.top_bar_right_view, 22);
        // Numbers follow the alphabetical order of the layout names and must agree with the case
        // labels in getDataBinder; a layout listed here with no matching case would fall through
        // the switch and return null.
        layoutIds.put(R.layout.top_bar_with_menu_view, 23);
    }

    /**
     * Returns the mappers this one depends on, as a new list on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for the one mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The base adapters mapper from the data binding library, returned as this mapper's only
        // dependency.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a layout with one root view. Example: R.layout.activity_main maps to
     * 1; a root tag of "layout/activity_main_0" yields MainBindingImpl,
     * "layout-land/activity_main_0" yields MainRelativeBindingImpl, and any other tag throws
     * IllegalArgumentException naming the layout and the tag received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout not in the table reads as 0 and skips straight to the null return, even if the
        // view has no tag.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is the only thing that tells variants apart, so it is read before the switch
            // and a missing one fails at once.
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case calls equals on the string literal with the tag as argument, so a tag that
            // is not a String never matches and ends in that case's IllegalArgumentException
            // rather than a ClassCastException or NullPointerException.
            switch(localizedLayoutId) {
                // Case labels are the local numbers stored in layoutIds, not resource ids.
                case  1: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainBindingImpl(bindingComponent, view);
                    }
                    if ("layout-land/activity_main_0".equals(tag)) {
                        return new MainRelativeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                // Same pattern as case 1: the layout/ and layout-land/ tags of activity_side_menu
                // give two different binding classes.
                case  2: {
                    if ("layout/activity_side_menu_0".equals(tag)) {
                        return new MainDrawerBinding(bindingComponent, view);
                    }
                    if ("layout-land/activity_side_menu_0".equals(tag)) {
                        return new DrawerMenuBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_side_menu is invalid. Received: " + tag);
                }
                // This and every later case except 13 accept only the layout/ tag, so a
                // layout-land/ tag for these layouts throws.
                case  3: {
                    if ("layout/activity_single_main_0".equals(tag)) {
                        return new InfoTextFrameBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_single_main is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/email_field_0".equals(tag)) {
                        return new EmailFieldBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for email_field is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/fragment_info_0".equals(tag)) {
                        return new FragmentInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/fragment_more_0".equals(tag)) {
                        return new FragmentMoreBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/fragment_send_email_fields_0".equals(tag)) {
                        return new FragmentSendEmailFieldsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_send_email_fields is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/fragment_stations_0".equals(tag)) {
                        return new FragmentStationsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_stations is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/fragment_video_main_0".equals(tag)) {
                        return new FragmentVideoMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_main is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/home_bolivia_fragment_0".equals(tag)) {
                        return new HomeMediaBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_bolivia_fragment is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/home_fragment_0".equals(tag)) {
                        return new WebViewFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/home_single_fragment_0".equals(tag)) {
                        return new MenuFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_single_fragment is invalid. Received: " + tag);
                }
                // The third and last layout with two accepted tags; these three layouts are also
                // the only ones with two entries in tagIds.
                case  13: {
                    if ("layout/home_with_video_fragment_0".equals(tag)) {
                        return new HomeWithVideoFragmentBindingImpl(bindingComponent, view);
                    }
                    if ("layout-land/home_with_video_fragment_0".equals(tag)) {
                        return new VideoOnlyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_with_video_fragment is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/info_text_view_0".equals(tag)) {
                        return new InfoTextViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for info_text_view is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/item_info_contact_0".equals(tag)) {
                        return new InfoContactBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_info_contact is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/item_info_image_0".equals(tag)) {
                        return new InfoImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_info_image is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/item_more_0".equals(tag)) {
                        return new ItemMoreBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_more is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/side_menu_item_0".equals(tag)) {
                        return new SideMenuItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for side_menu_item is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/station_row_0".equals(tag)) {
                        return new StationRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for station_row is invalid. Received: " + tag);
                }
                case  20: {
                    if ("layout/top_bar_labels_0".equals(tag)) {
                        return new TopBarLabelsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for top_bar_labels is invalid. Received: " + tag);
                }
                case  21: {
                    if ("layout/top_bar_left_view_0".equals(tag)) {
                        return new TopBarLeftViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for top_bar_left_view is invalid. Received: " + tag);
                }
                case  22: {
                    if ("layout/top_bar_right_view_0".equals(tag)) {
                        return new TopBarRightViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for top_bar_right_view is invalid. Received: " + tag);
                }
                // The cases cover every number from 1 to 23 that layoutIds stores, so a known
                // layout always either returns a binding or throws inside the switch.
                case  23: {
                    if ("layout/top_bar_with_menu_view_0".equals(tag)) {
                        return new TopBarLiveBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for top_bar_with_menu_view is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is unknown here; null tells the caller that this mapper
        // has no binding for it.
        return null;
    }

    /**
     * Variant for layouts with several root views. No layout here gets a binding this way: every
     * path returns null, after a known layout's first view has been checked for a tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays return before views[0] is read, which would otherwise throw.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view method, with 0 meaning unknown.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Unknown layouts skip the tag check and return null even for views without a tag.
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; a null tag throws just as in the single-view
            // method.
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Root tag to layout id, for the tags that getDataBinder accepts.
     */
    private static final HashMap<String, Integer> tagIds = new HashMap<String, Integer>(26);

    static {
        // Twenty-six entries: one per layout plus the three layout-land tags, each of which maps
        // to the same layout id as its layout/ tag.
        tagIds.put("layout/activity_main_0", R.layout.activity_main);
        tagIds.put("layout-land/activity_main_0", R.layout.activity_main);
        tagIds.put("layout/activity_side_menu_0", R.layout.activity_side_menu);
        tagIds.put("layout-land/activity_side_menu_0", R.layout.activity_side_menu);
        tagIds.put("layout/activity_single_main_0", R.layout.activity_single_main);
        tagIds.put("layout/email_field_0", R.layout.email_field);
        tagIds.put("layout/fragment_info_0", R.layout.fragment_info);
        tagIds.put("layout/fragment_more_0", R.layout.fragment_more);
        tagIds.put("layout/fragment_send_email_fields_0", R.layout.fragment_send_email_fields);
        tagIds.put("layout/fragment_stations_0", R.layout.fragment_stations);
        tagIds.put("layout/fragment_video_main_0", R.layout.fragment_video_main);
        tagIds.put("layout/home_bolivia_fragment_0", R.layout.home_bolivia_fragment);
        tagIds.put("layout/home_fragment_0", R.layout.home_fragment);
        tagIds.put("layout/home_single_fragment_0", R.layout.home_single_fragment);
        tagIds.put("layout/home_with_video_fragment_0", R.layout.home_with_video_fragment);
        // Like the other two layout-land entries, this resolves to the shared layout id, so
        // getLayoutId cannot tell the two variants apart.
        tagIds.put("layout-land/home_with_video_fragment_0", R.layout.home_with_video_fragment);
        tagIds.put("layout/info_text_view_0", R.layout.info_text_view);
        tagIds.put("layout/item_info_contact_0", R.layout.item_info_contact);
        tagIds.put("layout/item_info_image_0", R.layout.item_info_image);
        tagIds.put("layout/item_more_0", R.layout.item_more);
        tagIds.put("layout/side_menu_item_0", R.layout.side_menu_item);
        tagIds.put("layout/station_row_0", R.layout.station_row);
        tagIds.put("layout/top_bar_labels_0", R.layout.top_bar_labels);
        tagIds.put("layout/top_bar_left_view_0", R.layout.top_bar_left_view);
        tagIds.put("layout/top_bar_right_view_0", R.layout.top_bar_right_view);
        tagIds.put("layout/top_bar_with_menu_view_0", R.layout.top_bar_with_menu_view);
    }

    /**
     * Inverse of the tag checks in getDataBinder. Example:
     * "layout-land/home_with_video_fragment_0" returns R.layout.home_with_video_fragment, the same
     * id as its layout/ tag, while a tag not in the map returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same result as a tag missing from the map.
        if (tag == null) {
            return 0;
        }
        // Lookup is by exact string, so a tag differing in folder prefix or suffix number finds
        // nothing.
        Integer layoutId = tagIds.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so a missing tag is turned
        // into 0 first.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * The bindings use bare variable ids and there is no BR class, so no id has a name.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
