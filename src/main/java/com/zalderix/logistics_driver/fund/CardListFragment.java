/*
 * Shows the bound bank cards in a list and keeps that list current. onInitialize builds the list,
 * the add button and an empty-state view, registers with EventBus and starts the first load.
 * loadData fetches the cards off the main thread and passes them to showCards, which refills
 * mCards (the same list the adapter was built on) and switches the empty view. Every EventWallt
 * that arrives while the view exists calls loadData again; onDestroyView stops this by
 * unregistering. A failed load ends in the empty view, with a message chosen by the kind of error.
 */
package com.zalderix.logistics_driver.fund;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.NetworkUtil;
import com.zalderix.driver2.BaseFragment;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResCard;
import com.zalderix.logistics_driver.eventbus.EventWallt;
import com.zalderix.logistics_driver.mine.dialog.BankListDialog;
import com.zalderix.logistics_driver.mine.view.BankItemHolder;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.ViewUtil;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.logistics_driver.view.EmptyView;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的银行卡: the bound bank cards ("app/api/v1/bankcard/list"). Tapping a card opens the SMS
 * check that unbinds it; "添加银行卡" opens the SMS check before adding one. The list reloads on
 * every EventWallt (card added or unbound).
 */
public class CardListFragment extends BaseFragment {

    /**
     * Owned here and shared with mAdapter, so it is changed in place and never replaced; a new
     * list object would not reach the adapter.
     */
    private final List<ResCard> mCards = new ArrayList<>();
    private CommonRcvAdapter<ResCard> mAdapter;
    private EmptyView mEmptyView;
    private RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_list;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        View view = getView();
        ((Actionbar) view.findViewById(R.id.actionbar)).setTitle("我的银行卡");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Tapping a card passes its id to the SMS check, while the add button below calls the same
        // check without an id.
        final BankListDialog.BankItemClick itemClick = new BankListDialog.BankItemClick() {
            @Override
            public void itemOnClick(View v, ResCard resCard) {
                ActivityUtil.toPhoneVerify(getContext(), resCard.getId());
            }
        };
        mAdapter = new CommonRcvAdapter<ResCard>(mCards) {
            @Override
            public AdapterItem createItem(Object type) {
                return new BankItemHolder(itemClick);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toPhoneVerify(getContext());
            }
        });

        // Starts hidden; showLoading, showEmpty and the error methods decide when it appears, and
        // its reload button runs loadData again after showing the loading state.
        mEmptyView = new EmptyView(context, EmptyView.EmptyType.EMPTY);
        mEmptyView.setVisibility(View.GONE);
        mEmptyView.setReloadClickedListener(new EmptyView.ReloadClickedListener() {
            @Override
            public void onReloadClicked(View v) {
                mEmptyView.showLoading();
                loadData();
            }
        });
        ViewUtil.addEmptyView((ViewGroup) view.findViewById(R.id.fl_content_group), mEmptyView);

        // Registered only after the adapter and empty view exist, because an EventWallt calls
        // loadData, which needs both; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        mEmptyView.showLoading();
        loadData();
    }

    private void loadData() {
        Disposable disposable = HttpMethods.getInstance().mApi.get("app/api/v1/bankcard/list", MapUtil.empty())
                .map(new HttpFunc<List<ResCard>>(new TypeToken<HttpResult<List<ResCard>>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ResCard>>() {
                    @Override
                    public void accept(List<ResCard> cards) throws Exception {
                        showCards(cards);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are sorted in order: a NullPointerException from the mapping counts
                    // as an empty list; otherwise no connection or a Retrofit HTTP error shows the
                    // network message; anything else shows the message taken from the throwable.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // no data at all arrives as NullPointerException: no cards
                        if (throwable instanceof NullPointerException) {
                            showCards(null);
                        } else if (NetworkUtil.TYPE_NOT_CONNECTED == NetworkUtil.getConnectivityStatus(getContext())
                                || CommonUtils.isRetrofitHttpError(throwable)) {
                            mEmptyView.showEmptyError("网络开小差啦，请检查网络设置！");
                        } else {
                            mEmptyView.showServerError(CommonUtils.getThrowMessage(throwable));
                        }
                    }
                });
        // Kept with this fragment's other tasks in the component from the base class.
        getRetrofitRxComponent().addTask(disposable);
    }

    /**
     * Clears first, then adds, so a reload replaces the cards instead of appending, and null
     * counts as no cards. For example, two cards followed by a reply of none leave mCards empty
     * and show the empty view; a reply of three cards hides it.
     */
    private void showCards(List<ResCard> cards) {
        mCards.clear();
        if (cards != null) {
            mCards.addAll(cards);
        }
        mAdapter.notifyDataSetChanged();
        if (mCards.isEmpty()) {
            mEmptyView.showEmpty(null);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the posting thread; loadData itself moves the request to the io scheduler and its
     * result to the main thread.
     */
    @Subscribe
    public void onEvent(EventWallt event) {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
