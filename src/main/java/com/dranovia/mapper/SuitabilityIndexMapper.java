/*
 * MyBatis mapper for SuitabilityIndex. Its insertList takes one entity, and both queryAll and
 * queryEcharts return a single SuitabilityIndex rather than a list.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.SuitabilityIndex;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SuitabilityIndexMapper extends BaseMapper<SuitabilityIndex>{
    int insertList(SuitabilityIndex suitabilityIndex);

    /**
     * @Description 获取所有信息
     */
    SuitabilityIndex queryAll();

    SuitabilityIndex queryEcharts();

    void  deleteAll();
}
