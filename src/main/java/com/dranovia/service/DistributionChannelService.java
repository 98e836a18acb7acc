/*
 * Declares list insert, list update and a read with no parameters for DistributionChannel records.
 */
package com.dranovia.service;

import com.dranovia.domain.DistributionChannel;

import java.util.List;

public interface DistributionChannelService {
    int insert(List<DistributionChannel> list);
    int update(List<DistributionChannel> list);
    List<DistributionChannel> queryAll();
}
