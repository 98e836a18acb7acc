/*
 * Spring service storing one SuitabilityIndex object through SuitabilityIndexMapper. insert and
 * update both call insertList, and update runs deleteAll first. queryAll and queryEcharts are two
 * independent mapper reads, each returning one SuitabilityIndex.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.SuitabilityIndex;
import com.dranovia.mapper.SuitabilityIndexMapper;
import com.dranovia.service.SuitabilityIndexService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SuitabilityIndexServiceImpl implements SuitabilityIndexService {


    @Autowired
    private SuitabilityIndexMapper suitabilityIndexMapper;

    @Override
    public int insert(SuitabilityIndex suitabilityIndex) {
        return suitabilityIndexMapper.insertList(suitabilityIndex);
    }

    @Override
    public int update(SuitabilityIndex suitabilityIndex) {
        // deleteAll runs before the insert, and its result is not returned. Callers get only the
        // count from insertList.
        suitabilityIndexMapper.deleteAll();
        return suitabilityIndexMapper.insertList(suitabilityIndex);
    }

    @Override
    public SuitabilityIndex queryAll() {
        return suitabilityIndexMapper.queryAll();
    }

    @Override
    public SuitabilityIndex queryEcharts() {
        return suitabilityIndexMapper.queryEcharts();
    }
}
