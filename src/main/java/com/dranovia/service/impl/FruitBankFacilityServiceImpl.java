/*
 * Spring service for FruitBankFacility lists backed by FruitBankFacilityMapper. insert and
 * queryAll forward the call unchanged. update calls deleteAll then insertList in a single Spring
 * transaction and returns the insert count.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.FruitBankFacility;
import com.dranovia.mapper.FruitBankFacilityMapper;
import com.dranovia.service.FruitBankFacilityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FruitBankFacilityServiceImpl implements FruitBankFacilityService {

    @Autowired
    private FruitBankFacilityMapper fruitBankFacilityMapper;

    @Override
    public int insert(List<FruitBankFacility> list) {
        return fruitBankFacilityMapper.insertList(list);
    }

    @Override
    @Transactional
    public int update(List<FruitBankFacility> list) {
        // For an empty list the method returns 0 and deleteAll is not reached.
        if (list.isEmpty()) {
            return 0;
        }
        fruitBankFacilityMapper.deleteAll();
        return fruitBankFacilityMapper.insertList(list);
    }

    @Override
    public List<FruitBankFacility> queryAll() {
        return fruitBankFacilityMapper.queryAll();
    }
}
