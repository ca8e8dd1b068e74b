/*
 * Resolves data-binding lookups by asking a list of mappers in turn and returning the first answer
 * that is not null or 0. The list is built lazily on the first lookup: DataBinderMapperImpl goes
 * in first, then each mapper's collectDependencies() results are added depth-first, skipping any
 * class already present. Subclasses answer for their own layouts by overriding the lookup methods,
 * and this base class does the fan-out.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The mapper that the data-binding runtime 1.3.1 creates with {@code new DataBinderMapper()}; the data-binding
 * compiler writes this class into the app. Subclasses (the app's com.raldelor.shayun.DataBinderMapperImpl and the
 * mappers it depends on) each map their own layouts; the instance the runtime creates asks them in turn.
 */
public class DataBinderMapper {
    static final int TARGET_MIN_SDK = 21;

    /**
     * Null until the first lookup; after that it holds one instance of each mapper class, in the
     * order add() reached them.
     */
    private List<DataBinderMapper> mappers;

    private List<DataBinderMapper> mappers() {
        if (mappers == null) {
            mappers = new ArrayList<>();
            add(new com.raldelor.shayun.DataBinderMapperImpl());
        }
        return mappers;
    }

    private void add(DataBinderMapper mapper) {
        for (DataBinderMapper added : mappers) {
            // Deduplication is by exact class, so a dependency reached through two mappers is
            // asked only once. For example, if Impl depends on A and B, and A depends on B, the
            // list is Impl, A, B.
            if (added.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency);
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
