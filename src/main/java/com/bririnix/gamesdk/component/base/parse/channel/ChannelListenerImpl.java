package com.bririnix.gamesdk.component.base.parse.channel;

/**
 * Channel 的父类，渠道回调的公共位置
 */
public class ChannelListenerImpl {
}
