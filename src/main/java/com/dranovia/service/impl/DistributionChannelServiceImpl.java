/*
 * Spring service for DistributionChannel lists that delegates to DistributionChannelMapper. Insert
 * and read are one-line pass-throughs. update calls deleteAll and then insertList inside one
 * Spring transaction and returns the insert's count.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.DistributionChannel;
import com.dranovia.mapper.DistributionChannelMapper;
import com.dranovia.service.DistributionChannelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DistributionChannelServiceImpl implements DistributionChannelService {

    @Autowired
    private DistributionChannelMapper distributionChannelMapper;

    @Override
    public int insert(List<DistributionChannel> list) {
        return distributionChannelMapper.insertList(list);
    }

    @Override
    @Transactional
    public int update(List<DistributionChannel> list) {
        // An empty list returns 0, and deleteAll is never called.
        if (list.isEmpty()) {
            return 0;
        }
        distributionChannelMapper.deleteAll();
        return distributionChannelMapper.insertList(list);
    }

    @Override
    public List<DistributionChannel> queryAll() {
        return distributionChannelMapper.queryAll();
    }
}
