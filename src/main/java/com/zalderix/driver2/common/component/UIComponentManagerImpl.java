/*
 * Keeps UI components in an insertion-ordered list and shows or hides them through hideImpl and
 * showImpl, which notify every registered listener before and after the call. Entries may be plain
 * components or weak or companion wrappers. Lookup and removal unwrap both sides to the real
 * component, so a caller can pass either form. Collected weak entries are purged only when
 * removeComponent runs trimNull. For a companion entry, show runs in this order: manager pre-show,
 * companion pre-show, the real show, companion post-show, then manager post-show.
 */
package com.zalderix.driver2.common.component;

import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentActivity;

import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.base.util.Throwables;
import com.heaven7.java.visitor.FireVisitor;
import com.heaven7.java.visitor.collection.VisitServices;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * the ui component delegate which help to manage the ui component.
 *
 */
class UIComponentManagerImpl extends UIComponentManager {

    /**
     * The list order matters: hideAndRemoveFILO relies on the last element being the most recently
     * added entry.
     */
    private final List<UIComponent> mComponents = new ArrayList<>(5);
    /**
     * A set, so adding the same listener twice registers it only once.
     */
    private final Set<UIComponentListener> mListeners = new ArraySet<>(5);

    public UIComponentManagerImpl(FragmentActivity activity) {
        super(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends UIComponent> T getUIComponent(Class<T> clazz) {
        // Returns the first match in insertion order, and returns the real component rather than
        // the wrapper stored in the list. A collected weak entry unwraps to null and is skipped.
        // isAssignableFrom lets a superclass or interface argument find a subclass instance.
        UIComponent uc;
        for (UIComponent com : mComponents) {
            uc = com;
            if (uc instanceof UIComponentWrapper) {
                uc = ((UIComponentWrapper) uc).getRealUIComponent();
            }
            if (uc != null && clazz.isAssignableFrom(uc.getClass())) {
                return (T) uc;
            }
        }
        return null;
    }

    @Override
    public void addComponent(UIComponent uc) {
        Throwables.checkNull(uc);
        mComponents.add(uc);
    }

    @Override
    public void addComponentWeakly(UIComponent uc) {
        Throwables.checkNull(uc);
        mComponents.add(new WeakUIComponent(uc));
    }

    @Override
    public void addCompanionComponent(UIComponent pc, UIComponentListener l) {
        Throwables.checkNull(pc);
        Throwables.checkNull(l);
        mComponents.add(new CompanionUIComponent(this,pc,l));
    }

    @Override
    public void addCompanionComponentWeakly(UIComponent pc, UIComponentListener l) {
        Throwables.checkNull(pc);
        Throwables.checkNull(l);
        mComponents.add(new CompanionUIComponent(this,new WeakUIComponent(pc),l));
    }

    @Override
    public UIComponent removeComponent(UIComponent pc) {
        Throwables.checkNull(pc);
        // Collected weak entries are purged here, before matching begins.
        trimNull();
        UIComponent uc = pc;
        if (pc instanceof UIComponentWrapper) {
            uc = ((UIComponentWrapper) pc).getRealUIComponent();
        }
        for (Iterator<UIComponent> it = mComponents.iterator(); it.hasNext(); ) {
            UIComponent com = it.next();
            if (com instanceof UIComponentWrapper) {
                // A stored wrapper matches when its real component equals the argument's real
                // component; a plain entry is compared with equals. The stored entry itself is
                // returned, so hideAndRemoveComponent hides through the wrapper and a companion's
                // own listener still fires.
                if (((UIComponentWrapper) com).equalsReally(uc)) {
                    it.remove();
                    return com;
                }
            }
            if (com.equals(uc)) {
                it.remove();
                return com;
            }
        }
        return null;
    }

    @Override
    public void hideComponent(UIComponent c) {
        Throwables.checkNull(c);
        hideImpl(getActivity(), c);
    }

    @Override
    public void showComponent(UIComponent c) {
        Throwables.checkNull(c);
        showImpl(getActivity(), c);
    }

    @Override
    public void hideAndRemoveComponent(UIComponent c){
        // When nothing matches, removeComponent returns null and nothing is hidden.
        UIComponent base = removeComponent(c);
        if(base != null){
            hideComponent(base);
        }
    }

    @Override
    public boolean hasComponent(UIComponent pc) {
        UIComponent uc = pc;
        if (pc instanceof UIComponentWrapper) {
            uc = ((UIComponentWrapper) pc).getRealUIComponent();
        }
        for (UIComponent com : mComponents) {
            if (com instanceof UIComponentWrapper) {
                if (((UIComponentWrapper) com).equalsReally(uc)) {
                    return true;
                }
            }
            if (com.equals(uc)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addUIComponentListener(UIComponentListener l) {
        mListeners.add(l);
    }

    @Override
    public void removeUIComponentListener(UIComponentListener l) {
        mListeners.remove(l);
    }

    @Override
    public void hideAll() {
        FragmentActivity a = getActivity();
        // Hides entries in insertion order. A collected weak entry still triggers manager listener
        // callbacks, with a null component.
        for (UIComponent c : mComponents) {
            hideImpl(a, c);
        }
    }

    @Override
    public void showAll() {
        FragmentActivity a = getActivity();
        for (UIComponent c : mComponents) {
            showImpl(a, c);
        }
    }

    @Override
    public void removeAll() {
        mComponents.clear();
    }

    @Override
    public void hideAndRemoveAll() {
        // Hiding runs before clear; in the reverse order the list would be empty and nothing would
        // be hidden.
        hideAll();
        mComponents.clear();
    }

    @Override
    public void hideAndRemoveFILO() {
        if (!Predicates.isEmpty(mComponents)) {
            // Removes and hides the last-added entry. On an empty list the method does nothing.
            UIComponent c = mComponents.remove(mComponents.size() - 1);
            hideImpl(getActivity(), c);
        }
    }

    @Override
    public boolean isShown(UIComponent c) {
        return c.isShown();
    }

    @Override
    public boolean isShown(Class<? extends UIComponent> clazz) {
        return getUIComponent(clazz) != null;
    }

    @Override
    public boolean hasShown() {
        for (UIComponent c : mComponents) {
            if (c.isShown()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only wrapper entries whose real component is null. Plain entries are never removed
     * here.
     */
    private void trimNull() {
        for (Iterator<UIComponent> it = mComponents.iterator(); it.hasNext(); ) {
            UIComponent com = it.next();
            if (com instanceof UIComponentWrapper) {
                if (((UIComponentWrapper) com).getRealUIComponent() == null) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Codes that select which listener callback dispatchComponentListener fires. Any other value
     * throws UnsupportedOperationException.
     */
    private static final byte TYPE_PRE_SHOW = 1;
    private static final byte TYPE_PRE_HIDE = 2;
    private static final byte TYPE_POST_SHOW = 3;
    private static final byte TYPE_POST_HIDE = 4;

    private void hideImpl(FragmentActivity a, UIComponent c){
        dispatchComponentListener(c, TYPE_PRE_HIDE);
        c.hide(a);
        dispatchComponentListener(c, TYPE_POST_HIDE);
    }

    private void showImpl(FragmentActivity a, UIComponent c){
        dispatchComponentListener(c, TYPE_PRE_SHOW);
        c.show(a);
        dispatchComponentListener(c, TYPE_POST_SHOW);
    }

    private void dispatchComponentListener(UIComponent c, byte type) {
        // With no listeners, the unwrap and the visitor setup are skipped.
        if(Predicates.isEmpty(mListeners)){
            return;
        }
        if (c instanceof UIComponentWrapper) {
            // Listeners receive the real component, which is null when a weak referent has been
            // collected.
            c = ((UIComponentWrapper) c).getRealUIComponent();
        }
        switch (type){
            case TYPE_PRE_SHOW:
                // c is reassigned above, so it is not effectively final and the anonymous visitor
                // cannot capture it. Each case therefore copies it into a new local first.
                UIComponent component = c;
                VisitServices.from(mListeners).fire(new FireVisitor<UIComponentListener>() {
                    @Override
                    public Boolean visit(UIComponentListener uiComponentListener, Object param) {
                        uiComponentListener.onPreShow(UIComponentManagerImpl.this, component);
                        return null;
                    }
                });
                break;

            case TYPE_PRE_HIDE:
                UIComponent component2 = c;
                VisitServices.from(mListeners).fire(new FireVisitor<UIComponentListener>() {
                    @Override
                    public Boolean visit(UIComponentListener uiComponentListener, Object param) {
                        uiComponentListener.onPreHide(UIComponentManagerImpl.this, component2);
                        return null;
                    }
                });
                break;

            case TYPE_POST_SHOW:
                UIComponent component3 = c;
                VisitServices.from(mListeners).fire(new FireVisitor<UIComponentListener>() {
                    @Override
                    public Boolean visit(UIComponentListener uiComponentListener, Object param) {
                        uiComponentListener.onPostShow(UIComponentManagerImpl.this, component3);
                        return null;
                    }
                });
                break;

            case TYPE_POST_HIDE:
                UIComponent component4 = c;
                VisitServices.from(mListeners).fire(new FireVisitor<UIComponentListener>() {
                    @Override
                    public Boolean visit(UIComponentListener uiComponentListener, Object param) {
                        uiComponentListener.onPostHide(UIComponentManagerImpl.this, component4);
                        return null;
                    }
                });
                break;

            default:
                throw new UnsupportedOperationException("type = " + type);
        }
    }
}
