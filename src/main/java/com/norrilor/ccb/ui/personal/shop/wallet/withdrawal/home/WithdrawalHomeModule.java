/*
 * Holds the view, the optional bank card and the amount given at construction, and exposes each
 * through a @Provides method. The generated factories call these methods on every request.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.home;

import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.BankCardsEntity;

import dagger.Module;
import dagger.Provides;

@Module
public class WithdrawalHomeModule {

    private WithdrawalHomeContract.WithdrawalHomeView view;
    private BankCardsEntity bankCard;
    private double amount;

    public WithdrawalHomeModule(WithdrawalHomeContract.WithdrawalHomeView view,@Nullable BankCardsEntity bankCard, double amount){
        this.view = view;
        this.bankCard = bankCard;
        this.amount = amount;
    }

    @Provides
    public WithdrawalHomeContract.WithdrawalHomeView provideView(){
        return view;
    }

    @Provides
    @Nullable
    public BankCardsEntity provideBankCard(){
        return bankCard;
    }

    @Provides
    public double provideAmount(){
        return amount;
    }
}
