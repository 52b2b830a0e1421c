package com.zalderix.driver2.common.component;

import androidx.fragment.app.FragmentActivity;

/**
 * a ui component manage context, this support add/remove/show/hide ui component.
 * usually the activity or fragment impl this interface, so we can show some ui component on the target context.
 */
public interface UIComponentManageContext {

    UIComponentManager getUIComponentManager();

    /**
     * get perform UI component creator to help we add/remove/show/hide ui component.
     *
     * @return the perform UI component creator.
     */
    default Performer performUIComponent(){
        // A new Performer is created on every call, so a target never carries over between calls.
        return new Performer(getUIComponentManager());
    }

    /**
     * a creator to create ui component.
     */
    interface Creator{
        /**
         * create a ui component by the target context.
         * @param activity the target activity.
         * @return the ui component.
         */
        UIComponent create(FragmentActivity activity);
    }

    /**
     * let we easy perform a ui component, simple and convenient way.
     */
    class Performer {

        private final UIComponentManager uim;
        /**
         * The target of the next action. It stays null until add, locate or addCompanion sets it.
         */
        UIComponent uc;

        Performer(UIComponentManager uim) {
             this.uim = uim;
        }

        /**
         * set a ui component and need perform later.
         * @param uc the ui component which you want to perform.
         * @return this
         */
        public Performer add(UIComponent uc){
            this.uc = uc;
            return this;
        }

        /**
         * set a ui component and need perform later.
         * @param uc the ui component which you want to perform.
         * @return this
         */
        public Performer addWeakly(UIComponent uc){
            this.uc = new WeakUIComponent(uc);
            return this;
        }

        /**
         * locate the ui component by the given class.
         * @param clazz the class of the ui component.
         * @return this.
         */
        public Performer locate(Class<? extends UIComponent> clazz){
            // Null when no component of that class is held. show then gets a null target, while
            // hide, hideAndRemove and update do nothing.
            this.uc = uim.getUIComponent(clazz);
            return this;
        }

        /**
         * set a creator and need perform later. that means this ui component which you created later will perform.
         * @param creator the creator which you want to perform.
         * @return this
         */
        public Performer add(Creator creator){
            // The creator runs immediately with the manager's activity, not when show is called.
            return add(creator.create(uim.getActivity()));
        }

        /**
         * set a creator and need perform later. that means this ui component which you created later will perform.
         * @param creator the creator which you want to perform.
         * @return this
         */
        public Performer addWeakly(Creator creator){
            return addWeakly(creator.create(uim.getActivity()));
        }

        /**
         * create a {@link CompanionUIComponent } and need perform later.
         *
         * @param c              the ui component which you want to perform.
         * @param componentListener the component listener which you want to perform.
         * @return this
         * @see CompanionUIComponent
         */
        public Performer addCompanion(UIComponent c,
                                                 UIComponentListener componentListener){
            // The listener is not checked for null here. It is called on every show and hide of
            // the companion.
            uc = new CompanionUIComponent(uim,c,componentListener);
            return this;
        }

        /**
         * create a {@link CompanionUIComponent } and need perform later. the ui component is held weakly.
         *
         * @param c              the ui component which you want to perform.
         * @param componentListener the component listener which you want to perform.
         * @return this
         * @see CompanionUIComponent
         */
        public Performer addCompanionWeakly(UIComponent c,
                                                       UIComponentListener componentListener){
            // The companion wraps a WeakUIComponent, so once c is collected the companion's show
            // and hide do nothing.
            uc = new CompanionUIComponent(uim,new WeakUIComponent(c),componentListener);
            return this;
        }

        /**
         * create a {@link CompanionUIComponent } and need perform later.
         *
         * @param creator       the ui component which you want to perform.
         * @param componentListener the component listener which you want to perform.
         * @return this
         * @see CompanionUIComponent
         */
        public Performer addCompanion(Creator creator,
                                                 UIComponentListener componentListener){
            uc = new CompanionUIComponent(uim,  creator.create(uim.getActivity()),componentListener);
            return this;
        }

        /**
         * create a {@link CompanionUIComponent } and need perform later. the created ui component is held weakly.
         *
         * @param creator       the ui component which you want to perform.
         * @param componentListener the component listener which you want to perform.
         * @return this
         * @see CompanionUIComponent
         */
        public Performer addCompanionWeakly(Creator creator,
                                                       UIComponentListener componentListener){
            uc = new CompanionUIComponent(uim,
                    new WeakUIComponent(creator.create(uim.getActivity())),componentListener);
            return this;
        }

        /**
         * update this  ui component on a certain msg.
         * @param msg the msg.
         * @param param the param of msg.
         * @return true if update.
         */
        public boolean update(int msg, Object param){
            if(uc!= null){
                return uc.update(msg, param);
            }
            return false;
        }

        /**
         * add ui component and show it.
         */
        public void show() {
            // Unlike hide, update and hideAndRemove, this does not skip a null target. It adds
            // before showing, so a repeated show adds another entry.
            uim.addComponent(uc);
            uim.showComponent(uc);
        }

        /**
         * hide the ui component and remove it form the manager.
         */
        public void hideAndRemove(){
            if(uc!= null) {
                // Matching uses the real component, so a plain component removes a companion or
                // weak entry that wraps it.
                uim.hideAndRemoveComponent(uc);
            }
        }

        /**
         * hide the ui component and remove it form the manager.
         * @param data the extra data.
         */
        public void hideAndRemove(Object data){
            if(uc!= null) {
                // The extra is set before removal so listeners fired during the hide can read it.
                // A wrapper forwards it to the real component.
                uc.setExtra(data);
                uim.hideAndRemoveComponent(uc);
            }
        }

        /**
         * hide the ui component.
         */
        public void hide(){
            if (uc!= null){
                uim.hideComponent(uc);
            }
        }
    } //end Performer

}
