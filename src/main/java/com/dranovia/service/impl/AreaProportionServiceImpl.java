/*
 * Spring service that stores one AreaProportion object through AreaProportionMapper. insert and
 * update both end in insertList, and update calls deleteAll first. queryAll and queryEcharts are
 * separate mapper reads that each return one AreaProportion.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.AreaProportion;
import com.dranovia.mapper.AreaProportionMapper;
import com.dranovia.service.AreaProportionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AreaProportionServiceImpl implements AreaProportionService {


    @Autowired
    private AreaProportionMapper areaProportionMapper;

    @Override
    public int insert(AreaProportion areaProportion) {
        return areaProportionMapper.insertList(areaProportion);
    }

    @Override
    public int update(AreaProportion areaProportion) {
        // The result of deleteAll is discarded. The method returns only the count from insertList,
        // so a caller can't tell how many rows the delete touched.
        areaProportionMapper.deleteAll();
        return areaProportionMapper.insertList(areaProportion);
    }

    @Override
    public AreaProportion queryAll() {
        return areaProportionMapper.queryAll();
    }

    @Override
    public AreaProportion queryEcharts() {
        return areaProportionMapper.queryEcharts();
    }
}
