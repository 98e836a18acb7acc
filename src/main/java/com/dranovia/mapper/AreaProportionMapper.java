/*
 * MyBatis mapper for AreaProportion. Its insertList takes one entity, and both queryAll and
 * queryEcharts return a single AreaProportion rather than a list.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.AreaProportion;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AreaProportionMapper extends BaseMapper<AreaProportion>{
    int insertList( AreaProportion areaProportion);

    /**
     * @Description 获取所有信息
     */
    AreaProportion queryAll();

    AreaProportion  queryEcharts();

    void  deleteAll();
}
