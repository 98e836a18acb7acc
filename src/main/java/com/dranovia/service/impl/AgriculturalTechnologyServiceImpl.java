/*
 * Spring service backing AgriculturalTechnology data through AgriculturalTechnologyMapper. insert
 * and queryAll delegate directly. update runs deleteAll and then insertList in one Spring
 * transaction and returns the count from insertList.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.AgriculturalTechnology;
import com.dranovia.mapper.AgriculturalTechnologyMapper;
import com.dranovia.service.AgriculturalTechnologyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AgriculturalTechnologyServiceImpl implements AgriculturalTechnologyService {


    @Autowired
    private AgriculturalTechnologyMapper agriculturalTechnologyMapper;

    @Override
    public int insert(List<AgriculturalTechnology> list) {
        return agriculturalTechnologyMapper.insertList(list);
    }

    @Override
    @Transactional
    public int update(List<AgriculturalTechnology> list) {
        // An empty list returns 0 without reaching deleteAll.
        if (list.isEmpty()) {
            return 0;
        }
        agriculturalTechnologyMapper.deleteAll();
        return agriculturalTechnologyMapper.insertList(list);
    }

    @Override
    public List<AgriculturalTechnology> queryAll() {
        return agriculturalTechnologyMapper.queryAll();
    }
}
